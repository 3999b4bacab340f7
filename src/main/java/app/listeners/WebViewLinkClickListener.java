/*
 * Makes a span of link text on the post-finish screen open M01WebViewActivity on a fixed guide
 * page, passed as the EX_URL extra; mode 0 selects one page and every other mode the other.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import jp.bravevel.shopchannel.activity.C0404PostFinishActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import app.text.span.TouchableLinkSpan;
import app.text.span.ViewFinder;

/**
 * リンク用のテキストのリスナー
 */
public final class WebViewLinkClickListener extends TouchableLinkSpan
{
    // 遷移元の画面
    public final C0404PostFinishActivity activity;

    public final int mode;

    private static final int WEB_VIEW_TOP = 0;

    /**
     * コンストラクタ
     *
     * @param mode 動作モード
     */
    public WebViewLinkClickListener(final C0404PostFinishActivity activity, final int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View widget) {
        switch (mode) {
            case WEB_VIEW_TOP: {
                // Both branches go through ViewFinder.isClickAllowed with 2000 ms and drop the tap
                // when it returns false.
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.startActivity(
                        new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/32-2")
                    );
                }
                break;
            }
            // Any mode other than WEB_VIEW_TOP lands here, so an unexpected mode still opens a
            // page.
            default: {
                if (ViewFinder.isClickAllowed(2000L)) {
                    activity.startActivity(
                        new Intent(activity, M01WebViewActivity.class)
                            .putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/32-1")
                    );
                }
            }
        }//end switch
    }
}
