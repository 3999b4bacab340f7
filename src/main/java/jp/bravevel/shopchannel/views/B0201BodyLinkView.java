/*
 * Shows one titled link row of the search page for a B0201BodyItem. Tapping the title opens either
 * a product search or a URL, depending on the item id. The constructor inflates the layout and
 * calls bindViews, which sets the title, the divider and the click listener. onClick takes
 * B0201SearchActivity's shared click lock first. It then goes to openSearchProducts for "Search"
 * or openLinkUrl for "Link". Any other id is only logged.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.utils.AppLog;

public class B0201BodyLinkView extends LinearLayout implements View.OnClickListener {

    /**
     * Value of the extBrowser query parameter that sends the URL to an external app.
     */
    private final String extBrowserFlag = "1";
    private Context context = null;
    private B0201BodyItem item = null;

    public B0201BodyLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {

        View divider = findViewById(R.id.b02_01_body_link_devider);

        // The divider is hidden for the last item.
        if (item.getIsLastItem() == true) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        TextView titleView = (TextView) findViewById(R.id.b02_01_link_text);
        titleView.setText(item.getTitle());
        // Only the title text responds to taps.
        findViewById(R.id.b02_01_link_text).setOnClickListener(this);

    }

    private void openLinkUrl() {

        String urlStr = item.getParameterUrl();

        // An empty or null URL opens nothing.
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        Uri url = Uri.parse(urlStr);
        Intent intent;
        String b = url.getQueryParameter("extBrowser");

        // extBrowser=1 opens the URL with ACTION_VIEW; otherwise it opens in M01WebViewActivity
        // with the URL passed as EX_URL.
        if (this.extBrowserFlag.equals(b)) {
            intent = new android.content.Intent(android.content.Intent.ACTION_VIEW , url);
        } else {
            intent = new Intent(this.context, M01WebViewActivity.class);
            if (!TextUtils.isEmpty(urlStr)) {
                intent.putExtra("EX_URL", urlStr);
            }
        }

        intent.putExtra("EX_TITLE_BAR", item.getTitle());
        context.startActivity(intent);
    }

    private void openSearchProducts() {

        Intent intent = new Intent(this.context, SearchProductActivity.class);
        SearchProdParams params = new SearchProdParams();

        // Preview flag and webcond id come straight from the item, and the item title becomes the
        // result screen's title.
        params.setPreview(item.getParameterPreview());
        params.setWebcondId(item.getParameterWebcondId());

        intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        intent.putExtra("EX_TITLE_BAR", item.getTitle());
        this.context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        if (B0201SearchActivity.canClick() == false) {
            return;
        }
        B0201SearchActivity.lockClick();
        // The item id chooses the action; only the exact strings "Search" and "Link" open
        // anything.
        String titleId = item.getId();

        if (titleId.equals("Search")) {
            openSearchProducts();

        } else if (titleId.equals("Link")) {
            openLinkUrl();
        } else {
            AppLog.log("B0201BodySearchView", "difference key");
        }
    }

    public B0201BodyLinkView(Context context, AttributeSet attrs, int defStyleAttr,
                             B0201BodyItem item) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.b02_01_body_link, this, true);

        // The item is stored before bindViews, which reads it at once.
        this.item = item;
        bindViews();
    }

}
