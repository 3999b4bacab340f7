package jp.bravevel.shopchannel.models.json.notice;

import android.content.Context;

import app.common.HttpMethod;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.NoticeItem;

public class NoticeDraneBexFollowLatestNewArrivalInfoJson {
    /**
     * リクエストURL
     */
    public static final String URL = "https://api.store.example/user/ssfollow/latestnewarrivalinfo";

    /**
     * メソッド
     */
    public static final HttpMethod TYPE = HttpMethod.GET;

    /**
     * ステータスコード
     */
    public String statusCode = "";
    /**
     * 新商画像
     */
    public String displayImg = "";
    /**
     * 新商名
     */
    public String displayMessage = "";
    /**
     * 新商受信日時
     */
    public String displayDay = "";
    /**
     * メッセージ
     */
    public String message = "";
    /**
     * タイトル
     */
    public String title = "";

    /**
     * Builds a notice list item from this response, using the staff start follow type label.
     */
    public NoticeItem toNoticeItem(Context context) {
        NoticeItem item = new NoticeItem();
        // Keeps the first 12 characters of displayDay. A shorter value, including the initial
        // empty string, is kept whole.
        item.startTime = displayDay.length() > 12 ? displayDay.substring(0, 12) : displayDay;
        item.title = displayMessage;
        item.typeName = context.getString(R.string.a01_03_notice_type_staff_start_follow);
        item.imgUrl = displayImg;
        return item;
    }
}
