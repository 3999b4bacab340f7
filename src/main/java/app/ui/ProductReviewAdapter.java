/*
 * Binds a list of product reviews to list rows, one row per review. getView inflates the review
 * row layout only when no recycled view is offered, and keeps the child views in a
 * ReviewViewHolder stored as the row's tag. It then fills the row from the ProdReviewItem at that
 * position: text with backslashes shown as yen signs, an empty title or comment hidden, and the
 * voting widgets hidden. Rows for RelatedReviewItem entries also show the reviewed product's
 * number and name.
 */
package app.ui;

import app.listeners.ProductDetailBaseActivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.RelatedReviewItem;

public final class ProductReviewAdapter extends BaseAdapter {
    /**
     * Keeps the caller's list reference as given, so adding or removing reviews in that list
     * changes getCount and the rows. The inflater comes from the activity, so inflated rows use
     * its theme.
     */
    public ProductReviewAdapter(final ProductDetailBaseActivity context, final List reviews) {
        this.context = context;
        this.reviews = reviews;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.reviews.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.reviews.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a review when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder;
        // A null convertView means there is no row to recycle: the layout is inflated and its
        // children looked up once, and later binds of this row read them back from the holder tag.
        if (convertView == null) {
            holder = new ReviewViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // item layout's root.
            convertView = this.inflater.inflate(R.layout.product_review_item_detail, null);

            holder.ratingBar = ((RatingBar)convertView.findViewById(R.id.c04_review_rating_item));
            holder.reviewerNameView = ((TextView)convertView.findViewById(R.id.c04_product_reviewer_name));
            holder.commentView = ((TextView)convertView.findViewById(R.id.c04_product_review_item_comment));
            holder.titleView = ((TextView)convertView.findViewById(R.id.c04_product_review_item_title_post));
            holder.dateView = ((TextView)convertView.findViewById(R.id.c04_product_review_item_detail_date));
            holder.votingErrorLayout = ((LinearLayout)convertView.findViewById(R.id.c04_ln_voting_error));
            holder.voteResultView = ((TextView)convertView.findViewById(R.id.c04_text_vote_result));
            holder.voteThanksView = ((TextView)convertView.findViewById(R.id.c04_text_vote_thanks));
            final TextView textViewVoteErrorMessage = (TextView)convertView.findViewById(R.id.c04_text_vote_error_message);
            final TextView textViewVoteErrorTitle = (TextView)convertView.findViewById(R.id.c04_text_vote_error_title);
            holder.helpfulButton = ((Button)convertView.findViewById(R.id.c04_btn_helpful));
            final LinearLayout votingButtonArea = (LinearLayout)convertView.findViewById(R.id.c04_ln_voting_btn);

            holder.ratingImageLayout = ((FrameLayout)convertView.findViewById(R.id.c04_review_rating_item_img_framelayout));
            holder.prodNumberNameLayout = ((LinearLayout)convertView.findViewById(R.id.c04_review_rating_item_number_name_layout));
            holder.prodNumView = ((TextView)convertView.findViewById(R.id.c04_product_review_item_detail_prod_num));
            holder.prodNameView = ((TextView)convertView.findViewById(R.id.c04_product_review_item_detail_prod_name));
            holder.footerDivider = convertView.findViewById(R.id.c04_product_review_item_footer_divider);
            convertView.setTag(holder);
        }
        else {
            holder = (ReviewViewHolder)convertView.getTag();
        }

        // Every entry must be a ProdReviewItem; the list is raw, so any other type fails here with
        // a ClassCastException.
        final ProdReviewItem item = (ProdReviewItem) this.reviews.get(position);
        if (holder.titleView != null) {
            // Backslashes become yen signs (U+00A5), so a title of 1000\ shows as 1000¥.
            final String trim = item.getReviewTitle().replace('\\', '\u00a5');
            holder.titleView.setText(trim);
            // An empty title is hidden so no blank line takes space; the else branch shows again a
            // view that was hidden on an earlier bind of a recycled row.
            if (TextUtils.isEmpty(trim)) {
                holder.titleView.setVisibility(View.GONE);
            }
            else {
                holder.titleView.setVisibility(View.VISIBLE);
            }
        }

        if (holder.commentView != null) {
            final String trim2 =  item.getReviewComment().replace('\\', '\u00a5');
            holder.commentView.setText(trim2);
            if (TextUtils.isEmpty(trim2)) {
                holder.commentView.setVisibility(View.GONE);
            }
            else {
                holder.commentView.setVisibility(View.VISIBLE);
            }
        }

        if (holder.dateView != null) {
            final String trim3 = item.getOrderedDate();
            final String trim4 = item.getOpenedDate();
            // One line is built from the order-date label, the order date, a spaced bar, the
            // open-date label and the open date.
            final String trim5 = this.context.getString(R.string.C04_order_date) + trim3 + "  |  " + this.context.getString(R.string.C04_open_date) + trim4;
            holder.dateView.setText(trim5);
        }

        if (holder.ratingBar != null) {
            final int reviewRating = item.getReviewRating();
            holder.ratingBar.setRating(reviewRating);
        }

        if (holder.reviewerNameView != null) {
            // The reviewer name goes into the string resource as a format argument, after the same
            // backslash-to-yen change.
            final String string = this.context.getString(R.string.c02_product_reviewer_name, item.getReviewerName().replace('\\', '\u00a5'));
            holder.reviewerNameView.setText(string);
        }

        if (holder.voteResultView != null) {
            // The helpful count line shows only for one or more votes, but its text is set either
            // way.
            if (item.getHelpful() <= 0) {
                holder.voteResultView.setVisibility(View.GONE);
            }
            else {
                holder.voteResultView.setVisibility(View.VISIBLE);
            }

            final String trim6 = item.getHelpful() + this.context.getString(R.string.C04_vote_result);
            holder.voteResultView.setText(trim6);
        }

        // Vote thanks, the error block and the helpful button are hidden on every bind, so no
        // voting state carries over to a recycled row.
        holder.voteThanksView.setVisibility(View.GONE);
        holder.votingErrorLayout.setVisibility(View.GONE);
        holder.helpfulButton.setVisibility(View.GONE);

        // Related reviews swap the rating image area for the product number and name; other items
        // only hide the number-and-name area.
        if (item instanceof RelatedReviewItem) {
            final RelatedReviewItem relatedReviewItem = (RelatedReviewItem)item;
            final String trim7 = this.context.getString(R.string.Product_No) + relatedReviewItem.getReviewItemId();
            holder.prodNumView.setText(trim7);
            holder.prodNameView.setText(relatedReviewItem.getReviewItemName());
            holder.ratingImageLayout.setVisibility(View.GONE);
            holder.prodNumberNameLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.prodNumberNameLayout.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row: with 3 reviews, position 2 hides it and
        // positions 0 and 1 show it.
        holder.footerDivider.setVisibility(position == this.reviews.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public final List reviews;
    public final ProductDetailBaseActivity context;
    public final LayoutInflater inflater;
}
