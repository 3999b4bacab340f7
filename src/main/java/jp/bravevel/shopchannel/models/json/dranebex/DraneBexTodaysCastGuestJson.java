/*
 * Names the POST request for today's cast and guest profiles, whose only named parameter is the
 * view count. It holds the reply as a status code, a list of ProfileInfo records, and a message
 * and title.
 */
package jp.bravevel.shopchannel.models.json.dranebex;

import app.common.HttpMethod;

import java.util.ArrayList;
import java.util.List;

public class DraneBexTodaysCastGuestJson {

    public static final HttpMethod TYPE = HttpMethod.POST;
    public static final String PARAM_VIEW_NUMBER = "viewNumber";
    public static final String URL = "https://api.retail.example/product/sstodayscastguest";

    public String statusCode = "";
    public static class ProfileInfo {
        public String profileId = "";
        public String profileName = "";
        public String profileImgM = "";
        public String castguest = "";
    }

    public List<ProfileInfo> profileInfoList = new ArrayList<>();
    public String message = "";
    public String title = "";
}
