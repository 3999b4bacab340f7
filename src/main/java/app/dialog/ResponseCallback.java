/*
 * Handles the result of one load request, with kind picking the branch and the three Object fields
 * holding inputs whose types differ by kind. Kind 0 reads a notice-mail display-flag JSON and,
 * when the server allows a display and the stored count and time for the event type permit it,
 * records the display and calls the OnShownListener. Any other kind sets a banner image or a
 * placeholder and makes the banner clickable. ApiResponseCallback kind 5 creates these callbacks
 * with kind 1, passing the activity, the banner holder and the banner.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.common.LoadRequest;
import app.core.AppHelpers;
import app.databinding.BannerViewHolder;
import app.dranebex.ClickDispatcher;

import app.listeners.BaseActivity;

import java.net.HttpURLConnection;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.banner.BannerBigEventSignJson;
import jp.bravevel.shopchannel.models.json.notice.NoticeMailAppealFloatDisplayFlgJson;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;

import app.json.JsonParser;

import kotlin.jvm.functions.Function4;

public final class ResponseCallback implements Function4 {
    public final int kind;



    public final Object data ;
    public final Object target ;
    public final Object context ;
    /**
     * Argument order is context, target, data, kind. For kind 0, context holds the event-type
     * string, target the activity used for prefs and data the listener.
     */
    public ResponseCallback(Object cnt, Object tgt, Object data, int kind) {
        this.kind = kind;
        this.context = cnt;
        this.target = tgt;
        this.data = data;
    }

    @Override
    public final Object invoke(Object requestObj, Object codeObj, Object resultObj, Object errorObj) {
    switch (this.kind) {
        case 0: {
            NoticeMailAppealFloatDisplayFlgJson response;
            LoadRequest req = (LoadRequest)requestObj;
            Integer statusCode = (Integer) codeObj;
            String responseText = (String)resultObj;
            Exception error = (Exception)errorObj;
            String eventType= (String)this.context;
            BaseActivity BC = (BaseActivity)this.target;
            OnShownListener listener = (OnShownListener)this.data;
            long displayTime = 0;
                int displayCount = 0;
                // A non-200 code, an empty body or a parse exception leaves an empty response
                // object, so the fields below are read without a null check.
                if (statusCode != null && statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(responseText)) {
                    try {
                        response = (NoticeMailAppealFloatDisplayFlgJson) new JsonParser().parse(NoticeMailAppealFloatDisplayFlgJson.class, responseText);
                    } catch (Exception ex) {
                        response = new NoticeMailAppealFloatDisplayFlgJson();
                    }
                } else {
                    response = new NoticeMailAppealFloatDisplayFlgJson();
                }

                if ("0".equals(response.statusCode)) {
                    // Each event type from "03" to "06" has its own count and time pref pair. Any
                    // other type leaves count and time at 0 and stores nothing further down.
                    if ("03".equals(eventType)) {
                        displayCount = AppHelpers.getIntPref(BC,"noticeMailDialogProgramDisplayCount");
                        displayTime = AppHelpers.getLongPref(BC,"noticeMailDialogProgramDisplayTime");
                    } else if ("04".equals(eventType)) {
                        displayCount = AppHelpers.getIntPref(BC,"noticeMailDialogBrandDisplayCount");
                        displayTime = AppHelpers.getLongPref(BC,"noticeMailDialogBrandDisplayTime");
                    } else if ("05".equals(eventType)) {
                        displayCount = AppHelpers.getIntPref(BC,"noticeMailDialogProductDisplayCount");
                        displayTime = AppHelpers.getLongPref(BC,"noticeMailDialogProductDisplayTime");
                    } else if ("06".equals(eventType)) {
                        displayCount = AppHelpers.getIntPref(BC,"noticeMailDialogDraneBexFollowDisplayCount");
                        displayTime = AppHelpers.getLongPref(BC,"noticeMailDialogDraneBexFollowDisplayTime");
                    }

                    // Shown at most displayLimit times, and not again within displayInterval days.
                    if ("1".equals(response.displayFlg) && response.displayLimit > displayCount && (long)response.displayInterval * 24L * 60L * 60L * 1000L < System.currentTimeMillis() - displayTime) {
                        // Example: with displayLimit 3 and a stored count of 2 the check passes
                        // and the count becomes 3, after which 3 > 3 fails. displayInterval 7
                        // needs more than 604,800,000 ms since the stored time. The cast to long
                        // before multiplying avoids the int overflow that would begin at 25 days.
                        if ("03".equals(eventType)) {
                            ++displayCount;
                            AppHelpers.putIntPref(BC, displayCount, "noticeMailDialogProgramDisplayCount");
                            AppHelpers.putLongPref("noticeMailDialogProgramDisplayTime", System.currentTimeMillis(), BC);
                        } else if ("04".equals(eventType)) {
                            ++displayCount;
                            AppHelpers.putIntPref(BC, displayCount, "noticeMailDialogBrandDisplayCount");
                            AppHelpers.putLongPref("noticeMailDialogBrandDisplayTime", System.currentTimeMillis(), BC);
                        } else if ("05".equals(eventType)) {
                            ++displayCount;
                            AppHelpers.putIntPref(BC, displayCount, "noticeMailDialogProductDisplayCount");
                            AppHelpers.putLongPref("noticeMailDialogProductDisplayTime", System.currentTimeMillis(), BC);
                        } else if ("06".equals(eventType)) {
                            ++displayCount;
                            AppHelpers.putIntPref(BC, displayCount, "noticeMailDialogDraneBexFollowDisplayCount");
                            AppHelpers.putLongPref("noticeMailDialogDraneBexFollowDisplayTime", System.currentTimeMillis(), BC);
                        }

                        // Runs after the matching branch, if any, has written the new count and
                        // the current time.
                        listener.onShown();
                    }
                }

                return null;
        }
        default: {

            // In this branch context is the activity, target the banner holder and data the
            // banner.
            TopTabViewPagerActivity activity = (TopTabViewPagerActivity)this.context;
            LoadRequest request = (LoadRequest)requestObj;
            Integer statusCode = (Integer)codeObj;
            Drawable drawable = (Drawable)resultObj;
            Exception error = (Exception)errorObj;
            int pageIndex = TopTabViewPagerActivity.DEFAULT_PAGE_INDEX;
            // Any code other than 200, or a null drawable, shows the no-image placeholder. The
            // click listener below is attached in both cases, so a banner whose image failed still
            // gets a ClickDispatcher of kind 25 with its banner.
            if (statusCode != null && statusCode == 200 && drawable != null) {
                ((BannerViewHolder)this.target).imageView.setImageDrawable(drawable);
            } else {
                ((BannerViewHolder)this.target).imageView.setImageResource(R.drawable.pic_thumb_noimage);
            }

            ((BannerViewHolder)this.target).root.setOnClickListener(new ClickDispatcher(25, activity, (BannerBigEventSignJson.Banner)this.data));
            return null;
        }
    }
}
}
