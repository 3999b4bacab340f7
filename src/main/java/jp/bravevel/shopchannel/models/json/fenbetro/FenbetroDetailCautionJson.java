/*
 * Names a GET endpoint for a JSON file that supplies one caution message string.
 */
package jp.bravevel.shopchannel.models.json.fenbetro;

import app.common.HttpMethod;

public class FenbetroDetailCautionJson {

    public static final HttpMethod TYPE = HttpMethod.GET;
    public static final String URL = "https://www.retail.example/sn/ss/fenbetroDetail_caution.json";
    public String message = "";
}
