/*
 * Lists important notice titles as single TextView rows rendered from HTML. A notice with an
 * apLink is underlined, enabled and drawn in the layout's own text colors; one without is black
 * and disabled. Every row gets a ClickHandler carrying its position.
 */
package app.listing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import text.TextUtils2;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import app.ui.ClickHandler;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.ImportantNoticeList;

public final class ImportantNoticeAdapter extends BaseAdapter2 {

    public final List notices;
    public final Context context;
    /**
     * Captured from the first inflated row, so a recycled row last shown in black can be put back
     * to the layout's colors.
     */
    private ColorStateList defaultTextColors;

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        TextView textView = (TextView) viewHolder.itemView;

        String title = ((ImportantNoticeList.ImportantNotice) notices.get(position)).title;

        if (TextUtils.isEmpty(((ImportantNoticeList.ImportantNotice) notices.get(position)).apLink)) {

            textView.setTextColor(0xFF000000);
            // A disabled view does not pass clicks on to the listener set below.
            textView.setEnabled(false);
        } else {
            textView.setTextColor(defaultTextColors);
            textView.setEnabled(true);
            title = (TextUtils2.concat("<u>", title, "</u>"));
        }

        // The title is parsed as HTML, so any markup it holds is rendered as well.
        textView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));

        textView.setOnClickListener(
                new ClickHandler(this, position, 15)
        );
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.a01_top_important_notice_text_view, parent, false);
        if (defaultTextColors == null) {
            defaultTextColors = view.getTextColors();
        }
        return new NoticeViewHolder(view);
    }

    public ImportantNoticeAdapter(Context context, List notices) {
        super();
        this.context = context;
        this.notices = notices;
    }
}
