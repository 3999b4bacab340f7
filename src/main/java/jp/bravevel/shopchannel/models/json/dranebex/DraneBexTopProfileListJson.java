/*
 * Names a GET endpoint for a JSON profile list and holds its reply as Profile entries, each with a
 * label, a value and one further key string.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class DraneBexTopProfileListJson {

    public static final HttpMethod TYPE = HttpMethod.GET;
    public static final String URL = "https://www.retail.example/sn/ss/topProfileList.json";

    public static class Profile {
        public String label = "";
        public String value = "";
        public String adobeKey = "";
    }

    public List<Profile> profileList = new ArrayList<>();
}
