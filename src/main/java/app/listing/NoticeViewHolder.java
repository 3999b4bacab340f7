package app.listing;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Bare holder; ImportantNoticeAdapter uses its item view as the TextView.
 */
public final class NoticeViewHolder extends BaseViewHolder {

    public NoticeViewHolder(View view) {
        super(view);
    }
}
