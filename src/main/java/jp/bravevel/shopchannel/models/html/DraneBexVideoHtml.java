/*
 * Builds video page HTML from bundled asset templates. getVideoHtml fills the template's empty URL
 * and poster attributes with HTML-escaped values. getDivVideoHtml rewrites a supplied div fragment
 * and inserts it just before the template's closing body tag.
 */
package jp.bravevel.shopchannel.models.html;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import util.AppUtils;

public class DraneBexVideoHtml {
    /**
     * スタッフスタートの動画HTMLを読み込む
     *
     * @param videoUrl
     * @return 動画HTML
     * @throws IOException
     */
    public static String getVideoHtml(Context context, String videoUrl, String videoPoster) throws IOException {
        // The replace targets only the literal empty attributes, so any attribute that already has
        // a value in the template stays as it is.
        return AppUtils.readAsset(context, "ssvideo.html")
                .replace("data-ljt-url=\"\"", "data-ljt-url=\"" + TextUtils.htmlEncode(videoUrl) + "\"")
                .replace("poster=\"\"", "poster=\"" + TextUtils.htmlEncode(videoPoster) + "\"");
    }

    /**
     * スタッフスタートのdiv要素で囲われた動画HTMLを読み込む
     *
     * @param divVideoHtml
     * @return 動画HTML
     * @throws IOException
     */
    public static String getDivVideoHtml(Context context, String divVideoHtml) throws IOException {
        // Turns backslash-escaped quotes back into plain quotes and drops every max-width rule,
        // e.g. style=\"max-width:300px;\" becomes style="".
        divVideoHtml = divVideoHtml.replaceAll("\\\\\"", "\"").replaceAll("max-width:[^;]+;", "");
        // The ^ anchor only matches a fragment that begins with <div, so a leading space skips the
        // width.
        divVideoHtml = divVideoHtml.replaceAll("^<div", "<div style=\"width: 100%;\"");
        divVideoHtml = divVideoHtml.replaceAll("data-play-trigger=\"tap\"", "data-play-trigger=\"auto\"");
        // Every </body> gets the fragment, and none means it is lost.
        return AppUtils.readAsset(context, "ssdivvideo.html")
                .replace("</body>", divVideoHtml + "</body>");
    }
}
