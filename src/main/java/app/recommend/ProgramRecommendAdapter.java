/*
 * Binds ProgramRecommendItem rows of a recommended-program list into the program_recommend_item
 * layout. getView either inflates a row and caches its child views in a ProgramItemViewHolder
 * stored as the view tag, or reads that holder back from a recycled row. It then fills the date,
 * the time, a square image loaded through Glide, the program name and a register-notice button.
 * Image size and button layout both follow RecommendView.calcItemWidth, and click listeners are
 * rebuilt on every bind so they carry the current item.
 */
package app.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.dranebex.ClickDispatcher;
import app.ui.adapters.RelatedItemAdapter;
import app.listeners.ProgramRecommendCallback;
import app.listeners.ViewVisibilityCallback;
import app.ui.ItemClickListener2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProgramRecommendItem;
import jp.bravevel.shopchannel.views.RecommendView;

import strings.StringUtils;
import util.AppUtils;

public final class ProgramRecommendAdapter extends RelatedItemAdapter {

    public ProgramRecommendCallback noticeManager;

    public ProgramRecommendAdapter(Context context, ArrayList adapter) {
        super(context, adapter);
    }

    @Override
    public final View createItemView() {
        return inflater.inflate(R.layout.program_recommend_item, null);
    }

    @Override
    public final Object getItem(int position) {
        // The cast only checks the element type; a list holding anything other than
        // ProgramRecommendItem throws ClassCastException here.
        return (ProgramRecommendItem) super.getItem(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ProgramItemViewHolder viewHolder;
        View v = view;
        // A fresh row is inflated and each child is looked up once, and the holder is stored as
        // the tag. Later calls that receive this view as the recycled view read the holder back
        // instead of searching again.
        if (view == null) {
            viewHolder = new ProgramItemViewHolder();
            v = createItemView();
            viewHolder.dateView = v.findViewById(R.id.tvDispDate);
            viewHolder.timeView = v.findViewById(R.id.tvDispTime);
            viewHolder.imageView = v.findViewById(R.id.ivPgmImage);
            viewHolder.progressBar = v.findViewById(R.id.program_recommend_item_progressbar);
            viewHolder.nameView = v.findViewById(R.id.tvPgmName);
            viewHolder.registerButton = v.findViewById(R.id.btnRegisterNotice);
            viewHolder.mainLayout = v.findViewById(R.id.program_recommend_item_ll_main);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ProgramItemViewHolder) view.getTag();
        }

        ProgramRecommendItem item = (ProgramRecommendItem)super.getItem(position);
        // With no item, or a recycled view whose tag is null, the row is returned unbound and
        // keeps whatever it showed before.
        if (viewHolder == null || item == null) {
            return v;
        }

        if (viewHolder.mainLayout != null) {
            // The listener is created per bind so a click reports this position's item, not the
            // item the recycled row showed earlier.
            viewHolder.mainLayout.setOnClickListener(new ClickDispatcher(11, this, item));
        }

        // Date
        if (viewHolder.dateView != null) {
            AppUtils.setText(viewHolder.dateView, item.getDispDate());
        }

        // Time
        if (viewHolder.timeView != null) {
            String displayTime = item.getDispTime();

            // The "～" suffix is added only when a time exists, so "21:00" becomes "21:00～". Null
            // or empty values go to setText unchanged.
            if (!TextUtils.isEmpty(displayTime)) {
                displayTime = StringUtils.concat(displayTime, "～");
            }

            AppUtils.setText(viewHolder.timeView, displayTime);
        }

        // Image
        Context context = this.context;
        if (viewHolder.imageView != null) {
            // Width and height both take the item width, which keeps the program image square.
            viewHolder.imageView.getLayoutParams().width = RecommendView.calcItemWidth(context);
            viewHolder.imageView.getLayoutParams().height = RecommendView.calcItemWidth(context);

            String src = item.getPgmImageUrl();
            if (!TextUtils.isEmpty(src)) {
                // The progress bar is shown before the request starts, and the holder is handed to
                // the Glide listener.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                Glide.with(context).load(AppUtils.toImageUrl(src)).placeholder(R.drawable.pic_thumb_noimage).listener(new ViewVisibilityCallback(viewHolder, 8)).into(viewHolder.imageView);
            } else {
                // Without a URL no request is started, and the no-image drawable is set directly.
                viewHolder.imageView.setImageResource(R.drawable.pic_thumb_noimage);
            }
        }

        // Title
        if (viewHolder.nameView != null) {
            AppUtils.setText(viewHolder.nameView, item.getPgmname());
        }

        if (viewHolder.registerButton != null) {
            int height = 0;
            String title = "";
            // The button layout depends on the item width. A width of 300 gives the two-line text
            // and its taller height, while 400 gives the single-line text and the normal height.
            if (RecommendView.calcItemWidth(context) <= 342) {
                height = context.getResources().getDimensionPixelSize(R.dimen.program_recommend_register_notice_button_height_2_lines);
                title = context.getString(R.string.program_recommend_register_notice_2_lines);
            } else {
                height = context.getResources().getDimensionPixelSize(R.dimen.program_recommend_register_notice_button_height);
                title = context.getString(R.string.program_recommend_register_notice);
            }
            // The height is written on every bind because a recycled row may have been laid out
            // for the other width case.
            viewHolder.registerButton.getLayoutParams().height = height;
            viewHolder.registerButton.setText(title);
            viewHolder.registerButton.setOnClickListener(new ItemClickListener2(this, item, 1));
        }

        return v;
    }
}
