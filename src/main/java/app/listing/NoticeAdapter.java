/*
 * Binds notice items into a list and chooses one of two layouts per row. A FIXED_POSTAGE item
 * shows layoutF with only the data-bound item. Every other item shows layoutH with an optional
 * thumbnail, an unread marker, an elapsed-time label and a title whose format depends on the
 * item's type name. onCreateViewHolder builds an EllipsizedTextViewHolder with its binding
 * attached, which the cast in onBindViewHolder relies on, and each bind sets a click handler
 * carrying the row position.
 */
package app.listing;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import androidx.databinding.DataBindingUtil;
import app.databinding.NoticeViewHolder;
import app.dranebex.TopItemHandler;
import app.ui.ClickHandler;
import util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.top.model.NoticeItem;
import ui.ViewLayoutListener;

public final class NoticeAdapter extends BaseAdapter2 {
    public ArrayList<NoticeItem> items;

    public TopItemHandler onItemClick;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before items are assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int pos) {
        EllipsizedTextViewHolder m = (EllipsizedTextViewHolder) holder;
        NoticeItem item = items.get(pos);
        NoticeViewHolder binding = m.binding;

        // This type is compared against a fixed literal, while the types further down are compared
        // against localized strings.
        if (TextUtils.equals("FIXED_POSTAGE", item.getTypeName())) {
            binding.bindNotice(item);
            binding.layoutH.setVisibility(View.GONE);
            binding.layoutF.setVisibility(View.VISIBLE);
        } else {
            View layoutH = binding.layoutH;
            ImageView imageG = binding.imageG;
            TextView textJ = binding.textJ;
            TextView textI = binding.textI;
            layoutH.setVisibility(View.VISIBLE);
            binding.layoutF.setVisibility(View.GONE);
            binding.bindNotice(item);

            // An empty or null imgUrl hides the thumbnail; otherwise Glide loads the converted URL
            // and shows pic_thumb_noimage if the load fails.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                imageG.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(imageG)
                        .load(AppUtils.toImageUrl(item.imgUrl))
                        .error(R.drawable.pic_thumb_noimage))
                        .into(imageG);
            } else {
                imageG.setVisibility(View.GONE);
            }

            // 未読なら表示
            binding.textE.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);

            // 経過時間を算出
            LocalDateTime startDateTime = null;
            // The start time must be twelve digits running from year through minute; anything else
            // is logged and leaves startDateTime null.
            try {
                startDateTime = LocalDateTime.parse(
                        item.getStartTime(), DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
            } catch (DateTimeParseException e) {
                e.printStackTrace();
            }

            // Without a parsed start both texts are blanked, which also clears values left from an
            // earlier bind of this recycled view.
            if (startDateTime == null) {
                textJ.setText("");
                textI.setText("");
            } else {
                Duration duration = Duration.between(startDateTime, LocalDateTime.now());

                // The first unit above its threshold wins, using truncated values. For example, 90
                // minutes gives toDays 0 and toHours 1, so the hours text shows 1. Eleven minutes
                // gives the minutes text. Ten minutes or less, or a start in the future, gives the
                // now text.
                if (duration.toDays() > 0) {
                    textJ.setText(m.getLocalizedString(R.string.notice_item_period_days, duration.toDays()));
                } else if (duration.toHours() > 0) {
                    textJ.setText(m.getLocalizedString(R.string.notice_item_period_hours, duration.toHours()));
                } else if (duration.toMinutes() > 10) {
                    textJ.setText(m.getLocalizedString(R.string.notice_item_period_minutes, duration.toMinutes()));
                } else {
                    textJ.setText(m.getLocalizedString(R.string.notice_item_period_now));
                }

                // The type name must match the localized resource text for the current locale; a
                // type matching none of these branches leaves textI as it was.
                if (TextUtils.equals(item.getTypeName(), m.getLocalizedString(R.string.a01_03_notice_type_notice))) {
                    String text = item.getTitle();

                    textI.setMaxLines(2);
                    textI.setText(text);

                    // A new global layout listener is added to textI on every bind of this branch.
                    ViewLayoutListener l = new ViewLayoutListener(0, textI);
                    textI.getViewTreeObserver().addOnGlobalLayoutListener(l);
                } else if (TextUtils.equals(item.getTypeName(), m.getLocalizedString(R.string.a01_03_notice_type_wishlist_brand))) {
                    // The title follows an opening corner bracket and the closing bracket starts
                    // the suffix, and the two parts are passed separately to setEllipsizedText.
                    EllipsizedTextViewHolder.setEllipsizedText(
                            textI,
                            "\u300c" + item.getTitle(),
                            "\u300d" + m.getLocalizedString(R.string.a01_03_notice_type_wishlist_brand_suffix));
                } else if (TextUtils.equals(item.getTypeName(), m.getLocalizedString(R.string.a01_03_notice_type_wishlist_prod))) {
                    EllipsizedTextViewHolder.setEllipsizedText(
                            textI,
                            "\u300c" + item.getTitle(),
                            "\u300d" + m.getLocalizedString(R.string.a01_03_notice_type_wishlist_prod_suffix));
                } else if (TextUtils.equals(item.getTypeName(), m.getLocalizedString(R.string.a01_03_notice_type_notice_program))) {
                    try {
                        // H is an unpadded hour and the pattern ends in a space, so 9:05 becomes
                        // "9:05 " ahead of the title; startDateTime is non-null in this branch.
                        String hHmm = startDateTime.format(DateTimeFormatter.ofPattern("H:mm "));
                        String text = String.format("%s%s%s", item.getDayDisp(), hHmm, item.getTitle());

                        textI.setMaxLines(2);
                        textI.setText(text);

                        ViewLayoutListener l = new ViewLayoutListener(0, textI);
                        textI.getViewTreeObserver().addOnGlobalLayoutListener(l);
                    } catch (DateTimeParseException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(item.getTypeName(), m.getLocalizedString(R.string.a01_03_notice_type_staff_start_follow))) {
                    EllipsizedTextViewHolder.setEllipsizedText(
                            textI,
                            item.getTitle(),
                            "");
                }
            }
        }

        // The position is captured at bind time, so the handler keeps it until the row is rebound.
        m.itemView.setOnClickListener(new ClickHandler(/* adapter = */ this, pos, 16));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        NoticeViewHolder binding = (NoticeViewHolder) DataBindingUtil.inflate(
                inflater, R.layout.a01_03_notice_item_layout, parent, false);
        View v = binding.root;
        EllipsizedTextViewHolder m = new EllipsizedTextViewHolder(v);
        m.binding = binding;
        return m;
    }
}
