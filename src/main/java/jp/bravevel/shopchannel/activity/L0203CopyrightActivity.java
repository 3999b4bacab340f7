package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.AnalyticsEvents;

import util.AppUtils;

import jp.bravevel.shopchannel.R;

public class L0203CopyrightActivity extends BaseActivity
{
    // ---------------------------------------------------------------------------------------------------
    // BaseActivityオーバーライド
    // ---------------------------------------------------------------------------------------------------

    @Override
    public final boolean shouldShowCart() {
        return false;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(1, getString(R.string.L02_01_copyright_txt));
    }

    // ---------------------------------------------------------------------------------------------------
    // Activityオーバーライド
    // ---------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l0203_copyright);
        defaultPageName = "Copyright";
        pageCategory = getString(R.string.SITE_CATALYST_L02_03);

        try {
            var str = AppUtils.readAsset(this, "copyrights.txt");
            // Html.fromHtml treats raw newlines as whitespace, so without this swap the whole file
            // would run together as one paragraph.
            str = str.replaceAll("\n","<br>");

            // Compact mode with the paragraph flag separates paragraphs with single line breaks
            // rather than blank lines.
            var spanned_text = Html.fromHtml(str, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT);

            ((AppCompatTextView)findViewById(R.id.copyrightTextView)).setText(spanned_text);
        }
        catch (Exception ex)
        {
            // 念のため失敗してもそのままで
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the screen to analytics each time it returns to the foreground, not only when it
        // is created.
        AnalyticsEvents.trackViewTitle(this.getString(R.string.L0203_view_name),this.getString(R.string.L0203_title));
    }
}
