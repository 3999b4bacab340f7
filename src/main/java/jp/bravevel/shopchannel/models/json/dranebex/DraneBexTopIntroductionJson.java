/*
 * Names a GET endpoint for a JSON file whose single field, introduction, receives its text.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

public class DraneBexTopIntroductionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;
    public static final String URL = "https://www.retail.example/sn/ss/topIntroduction.json";
    public String introduction = "";
}
