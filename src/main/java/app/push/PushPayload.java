/*
 * Serializable carrier for one push message's title, text, id, extra data map, rich flag, tag, url
 * and link.
 */
package app.push;

import util.LogUtils;

import java.io.Serializable;
import java.util.HashMap;

public final class PushPayload implements Serializable {
    public final String title;
    public final String message;
    public final String id;
    public final HashMap data;
    public final boolean rich;
    public final String tag;
    public final String url;
    public final String link;

    public PushPayload(String str, String str2, String str3, HashMap hashMap, boolean z, String str4, String str5, String str6) {
        this.title = str;
        this.message = str2;
        this.id = str3;
        this.data = hashMap;
        this.rich = z;
        this.tag = str4;
        this.url = str5;
        this.link = str6;
    }

    /**
     * Parses id as an int, so "42" gives 42, while a null or non-numeric id such as "abc" is
     * logged and gives 0.
     */
    public final int getNotificationId() {
        try {
            return Integer.parseInt(this.id);
        } catch (NumberFormatException e) {
            LogUtils.logError("NumberFormatException", e);
            return 0;
        }
    }
}
