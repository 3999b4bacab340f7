/*
 * Serves two list modes picked by the constructor: a checkable category tree (viewType 0) and a
 * list of product reviews (any other viewType). It reuses its Object fields differently in each
 * mode. In tree mode items holds TreeNodeInfo rows, categoryMap maps node ids to CategoryX, and
 * checkedSet holds the checked node ids; toggleExpand splices child rows into items, toggleCheck
 * and setNodeChecked update the checked ids, and getView draws both with indentation and check
 * icons. In review mode categoryMap holds a Context, and checkedSet and selectAllView hold the
 * ProductReviewActivity, which ItemClickListener2 later casts back to start the product detail
 * screen. Row listeners are rebuilt on every getView so they always carry the row's current
 * position.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.ui.adapters.ItemListAdapter;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RelatedReviewItem;
import jp.bravevel.shopchannel.models.TreeNodeInfo;

public final class ExpandableCategoryAdapter extends ItemListAdapter {

    /**
     * Typed as Object because it holds a HashMap<String, CategoryX> in tree mode and a Context in
     * review mode; readers cast it to the type for the mode.
     */
    public final Object categoryMap;

    /**
     * A Set of checked node ids in tree mode; the activity in review mode.
     */
    public final Object checkedSet;

    /**
     * 0 selects the category tree rows in getView; every other value selects review rows.
     */
    public final int viewType;

    /**
     * Left padding per tree level in pixels; review mode sets -1, and only tree rows read it.
     */
    public int indentWidth;
    /**
     * In tree mode this is the select-all ImageView, set by callers and cast in toggleCheck. In
     * review mode it is the activity that ItemClickListener2 uses to start activities.
     */
    public KeyEvent.Callback selectAllView;

    public ExpandableCategoryAdapter(Context context, ArrayList items, HashSet checkedSet,
                                     HashMap categoryHashMap, int indentWidth) {
        super(context, items);
        this.viewType = 0;
        this.categoryMap = categoryHashMap;
        this.items = items;
        this.checkedSet = checkedSet;
        this.indentWidth = indentWidth;
    }

    public ExpandableCategoryAdapter(Context context, ArrayList items,
                                     ProductReviewActivity activity, ProductReviewActivity action) {
        super(context, items);
        this.viewType = 1;
        this.indentWidth = -1;
        // The Context goes into categoryMap, where the review branch of getView reads it for
        // string resources.
        this.categoryMap = context;
        this.checkedSet = activity;
        // An Activity is a KeyEvent.Callback, so it fits this field; ItemClickListener2 case 0
        // reads it back as the ProductReviewActivity.
        this.selectAllView = action;
    }

    /**
     * Expands or collapses the tree row at position by inserting or removing its direct child rows
     * right after it. Expanding a node at 3 with children A and B inserts A at 4 and B at 5, each
     * one level deeper and collapsed. Collapsing removes the row at position+1 once per child. If
     * that row is itself expanded it is collapsed first by recursion, so its descendants are gone
     * and position+1 again holds the child. The method does not notify the adapter itself.
     */
    public void toggleExpand(int position) {
        TreeNodeInfo nodeInfo = (TreeNodeInfo) getItem(position);
        if (nodeInfo == null) {
            return;
        }

        String parentid = nodeInfo.getNodeId();
        // The flag flips before the child check, so a node without children still toggles its
        // expanded state.
        nodeInfo.setIsExpanded(!nodeInfo.isExpanded());
        HashMap<String, CategoryX> categories = (HashMap<String, CategoryX>) categoryMap;
        CategoryX category = (CategoryX) categories.get(parentid);
        ArrayList<CategoryX> childllist = category.getCategoryList();
        if (childllist == null || childllist.size() == 0) {
            return;
        }

        boolean expanded = nodeInfo.isExpanded();
        int start = position;

        for (CategoryX child : childllist) {
            if (expanded) {
                // Built the same way setNodeChecked builds descendant ids, so both look up the
                // same categoryMap keys.
                String nodeid = AppUtils.joinIds(parentid, child.getId());
                ++start;
                TreeNodeInfo nodeInfox = new TreeNodeInfo(nodeid,
                        nodeInfo.getLevel() + 1, false);
                ((ArrayList) items).add(start, nodeInfox);

            } else {

                // Always position+1, because each removal shifts the next child up into that slot.
                int pos = position + 1;
                TreeNodeInfo nodeInfox = (TreeNodeInfo) items.get(pos);
                if (nodeInfox.isExpanded()) {
                    toggleExpand(pos);

                }
                items.remove(pos);
            }

        }

    }

    /**
     * A negative position stands for the select-all icon: if that icon is not in its selected
     * state, the check image is shown and every checked id is cleared. Any other position flips
     * the row's node. The select-all icon then shows the check image only while no node is
     * checked, and clears its image otherwise.
     */
    public void toggleCheck(int position) {
        Set<String> checkedSet = (Set) this.checkedSet;
        if (position < 0) {

            ImageView allIconView = (ImageView) this.selectAllView;
            if ((allIconView != null) && (allIconView.isSelected() == false)) {
                allIconView.setImageResource(R.drawable.img_list_check);
                checkedSet.clear();
                notifyDataSetChanged();
            }

        } else {
            TreeNodeInfo obj = (TreeNodeInfo) getItem(position);
            if (obj == null) {
                return;
            }

            String nodeID = obj.getNodeId();
            boolean flag = false;
            // The new state is the opposite of the current one, so an unchecked node becomes
            // checked.
            if (!checkedSet.contains(nodeID)) {
                flag = true;
            }

            setNodeChecked(nodeID, flag);
            ImageView allIconView = (ImageView) this.selectAllView;
            if (allIconView != null) {
                int icon = 0;

                if (checkedSet.isEmpty()) {
                    icon = R.drawable.img_list_check;
                }

                allIconView.setImageResource(icon);
            }

        }

    }

    /**
     * Sets one node and, recursively, all of its descendants in categoryMap to the given state.
     * Unchecking also drops every ancestor: for id "1,5,9" it removes "1,5,9", then "1,5", then
     * "1", so no ancestor stays checked above an unchecked node.
     */
    public void setNodeChecked(String nodeId, boolean checked) {
        Set<String> checkedSet = (Set) this.checkedSet;

        if (checked) {

            if (!checkedSet.contains(nodeId)) {
                checkedSet.add(nodeId);
            }

        } else {

            checkedSet.remove(nodeId);

            String gpid = nodeId;

            int sign = gpid.lastIndexOf(",");
            // Stops when no comma is left or the only comma is at index 0.
            while (sign > 0) {
                gpid = gpid.substring(0, sign);
                checkedSet.remove(gpid);
                sign = gpid.lastIndexOf(",");

            }

        }

        HashMap<String, CategoryX> categories = (HashMap<String, CategoryX>) categoryMap;
        CategoryX category = (CategoryX) categories.get(nodeId);
        // Ids not in categoryMap, and leaves, end the cascade here.
        if (category == null) {
            return;
        }
        ArrayList<CategoryX> childlist = category.getCategoryList();
        if (childlist == null || childlist.size() == 0) {
            return;
        }

        for (CategoryX subcategory : childlist) {
            setNodeChecked(AppUtils.joinIds(nodeId, subcategory.getId()), checked);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (viewType) {
            case 0:

                Set<String> checkedSet = (Set) this.checkedSet;
                HashMap<String, CategoryX> categories = (HashMap<String, CategoryX>) categoryMap;
                ProductViewHolder holder0 = null;

                // First use inflates the row and caches its views in a holder stored as the tag;
                // recycled rows reuse that holder.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.b0702_item, null);
                    holder0 = new ProductViewHolder();
                    holder0.expandIcon = (ImageView) convertView.findViewById(R.id.b0702_item_iv_expand_collapse);
                    holder0.container = convertView.findViewById(R.id.b0702_item_ll_content);
                    holder0.title = (TextView) convertView.findViewById(R.id.b0702_item_tv_name);
                    holder0.icon = (ImageView) convertView.findViewById(R.id.b0702_item_iv_check);
                    convertView.setTag(holder0);

                } else {

                    holder0 = (ProductViewHolder) convertView.getTag();

                }

                // Listeners are replaced on every bind so a recycled row reports its current
                // position; kind 0 is the expand icon and kind 1 the row body.
                holder0.expandIcon.setOnClickListener(new DebouncedClickListener(this, position, 0));
                holder0.container.setOnClickListener(new DebouncedClickListener(this, position, 1));

                // This check runs after the listeners are attached, and returns null instead of a
                // row when either collection is missing.
                if ((categories == null) || (checkedSet == null)) {

                    return null;

                }

                TreeNodeInfo nodeInfo = (TreeNodeInfo) getItem(position);

                String nodeId = nodeInfo.getNodeId();
                CategoryX category = (CategoryX) categories.get(nodeId);
                if ((category != null) && (category.hasChildren())) {
                    // 0 is VISIBLE; 4 is INVISIBLE, which keeps the icon's space so leaf titles
                    // stay aligned with their siblings.
                    holder0.expandIcon.setVisibility(0);
                    holder0.expandIcon.setSelected(nodeInfo.isExpanded());
                } else {
                    holder0.expandIcon.setVisibility(4);
                }

                boolean isChecked = checkedSet.contains(nodeId);
                // Resource 0 clears the image, so unchecked rows show no mark.
                holder0.icon.setImageResource(isChecked ? R.drawable.img_list_check
                        : 0);
                holder0.title.setText(category.getName());
                // Indent grows with depth: level 2 with indentWidth 24 gives 48 pixels of left
                // padding.
                convertView.setPadding(nodeInfo.getLevel() * indentWidth, 0, 0, 0);

                return convertView;

            default:
                // Any viewType other than 0 lands here; categoryMap holds the Context in this
                // mode.
                Context context = (Context) this.categoryMap;

                ReviewViewHolder3 holder1 = null;
                if (convertView == null) {

                    holder1 = new ReviewViewHolder3();
                    convertView = inflater.inflate(
                            R.layout.product_review_item_detail, null);
                    holder1.root = (LinearLayout) convertView
                            .findViewById(R.id.c04_review_rating_item_number_name_layout);
                    holder1.image = (ImageView) convertView
                            .findViewById(R.id.c04_review_rating_item_img_thumb);
                    holder1.title = (TextView) convertView
                            .findViewById(R.id.c04_product_review_item_detail_prod_num);
                    holder1.subtitle = (TextView) convertView
                            .findViewById(R.id.c04_product_review_item_detail_prod_name);
                    holder1.ratingBar = (RatingBar) convertView
                            .findViewById(R.id.c04_review_rating_item);
                    holder1.countText = (TextView) convertView
                            .findViewById(R.id.c04_product_reviewer_name);
                    holder1.reviewText = (TextView) convertView
                            .findViewById(R.id.c04_product_review_item_comment);
                    holder1.priceText = (TextView) convertView
                            .findViewById(R.id.c04_product_review_item_title_post);
                    holder1.dateText = (TextView) convertView
                            .findViewById(R.id.c04_product_review_item_detail_date);

                    holder1.infoLayout = (LinearLayout) convertView.findViewById(R.id.c04_ln_voting_error);
                    holder1.labelText = (TextView) convertView.findViewById(R.id.c04_text_vote_result);
                    holder1.detailText = (TextView) convertView.findViewById(R.id.c04_text_vote_thanks);
                    holder1.noteText = (TextView) convertView.findViewById(R.id.c04_text_vote_error_message);
                    holder1.footerText = (TextView) convertView.findViewById(R.id.c04_text_vote_error_title);
                    holder1.actionButton = (Button) convertView.findViewById(R.id.c04_btn_helpful);
                    holder1.footerLayout = (LinearLayout) convertView
                            .findViewById(R.id.c04_ln_voting_btn);

                    convertView.setTag(holder1);
                } else {
                    holder1 = (ReviewViewHolder3) convertView.getTag();
                }

                RelatedReviewItem localRelatedReviewItem = (RelatedReviewItem) getItem(position);
                if (localRelatedReviewItem != null) {
                    // Each optional view is null-checked, so a layout without that id just skips
                    // the field.
                    if (holder1.priceText != null) {
                        // Every backslash in the title becomes a yen sign before display, and an
                        // empty title hides the view.
                        String title = localRelatedReviewItem.getReviewTitle().replace('\\', '¥');
                        holder1.priceText.setText(title);
                        if (TextUtils.isEmpty(title)) {
                            holder1.priceText.setVisibility(View.GONE);
                        } else {
                            holder1.priceText.setVisibility(View.VISIBLE);

                        }
                    }
                    if (holder1.reviewText != null) {
                        String comment = localRelatedReviewItem
                                .getReviewComment().replace('\\', '¥');
                        holder1.reviewText.setText(comment);

                        if (TextUtils.isEmpty(comment)) {
                            holder1.reviewText.setVisibility(View.GONE);
                        } else {
                            holder1.reviewText.setVisibility(View.VISIBLE);
                        }
                    }

                    if (holder1.dateText != null) {
                        String orderedDate = localRelatedReviewItem
                                .getOrderedDate();
                        String openedDate = localRelatedReviewItem
                                .getOpenedDate();

                        // The date line joins two labelled dates with a bar, for example order
                        // label + orderedDate + "  |  " + open label + openedDate.
                        String reviewitemmemo = context
                                .getString(R.string.C04_order_date)
                                + orderedDate
                                + "  |  "
                                + context.getString(R.string.C04_open_date)
                                + openedDate;
                        holder1.dateText.setText(reviewitemmemo);
                    }

                    if ((holder1.image != null) || (holder1.title != null)
                            || (holder1.subtitle != null)) {
                        // The product header is shown when any of its three views exists; nothing
                        // here hides it again.
                        holder1.root.setVisibility(View.VISIBLE);
                    }

                    // Kind 0 makes the listener open the product detail screen for this review's
                    // item id. It is attached below only when the item's view flag is set.
                    ItemClickListener2 clickListener = new ItemClickListener2(
                            this, localRelatedReviewItem, 0);

                    if (holder1.image != null) {
                        String imageurl = localRelatedReviewItem.getReviewItemImageUrl();
                        if (!TextUtils.isEmpty(imageurl)) {
                            holder1.image.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide
                                    .with(convertView).load(
                                    AppUtils.toImageUrl(imageurl))
                                    .error(R.drawable.pic_thumb_noimage)
                                    .into(holder1.image);

                            if (localRelatedReviewItem.isReviewItemViewFlag()) {
                                holder1.image.setOnClickListener(clickListener);
                            } else {
                                holder1.image.setOnClickListener(null);
                            }
                        } else {
                            // Clearing cancels any Glide load still targeting this recycled
                            // ImageView, so that load cannot overwrite the placeholder.
                            com.bumptech.glide.Glide.with(convertView).clear(holder1.image);
                            holder1.image.setImageResource(R.drawable.pic_thumb_noimage);
                            holder1.image.setOnClickListener(null);
                        }
                    }
                    if (holder1.title != null) {
                        String itemText = context
                                .getString(R.string.Product_No)
                                + localRelatedReviewItem.getReviewItemId();
                        holder1.title.setText(itemText);
                        if (localRelatedReviewItem.isReviewItemViewFlag()) {
                            holder1.title.setOnClickListener(clickListener);
                        } else {
                            holder1.title.setOnClickListener(null);
                        }
                    }
                    if (holder1.subtitle != null) {
                        String itemDetail = localRelatedReviewItem
                                .getReviewItemName();
                        holder1.subtitle.setText(itemDetail);
                        if (localRelatedReviewItem.isReviewItemViewFlag()) {
                            holder1.subtitle.setOnClickListener(clickListener);
                        } else {
                            holder1.subtitle.setOnClickListener(null);
                        }
                    }
                    if (holder1.ratingBar != null) {
                        int rating = localRelatedReviewItem.getReviewRating();
                        holder1.ratingBar.setRating(rating);
                    }


                    if (holder1.countText != null) {
                        String reviewitemmemo = context.getString(R.string.c02_product_reviewer_name, localRelatedReviewItem.getReviewerName()).replace('\\', '¥');
                        holder1.countText.setText(reviewitemmemo);
                    }
                    if (holder1.labelText != null) {
                        // The helpful label is hidden for counts of 0 or less, yet its text is
                        // still set. The count is inserted before the template, so 3 and template
                        // T give "3T".
                        if (localRelatedReviewItem.getHelpful() <= 0) {
                            holder1.labelText.setVisibility(View.GONE);
                        } else {
                            holder1.labelText.setVisibility(View.VISIBLE);
                        }
                        int amount = localRelatedReviewItem.getHelpful();
                        String template = context.getResources().getString(
                                R.string.C04_vote_result);
                        StringBuffer converter = new StringBuffer(template);
                        converter.insert(0, "" + amount);
                        String amountstr = converter.toString();
                        holder1.labelText.setText(amountstr);
                    }
                    // There are three vote states: status "0" shows the thanks message alone,
                    // another status shows the error block, and no vote data shows the voting
                    // buttons.
                    if (localRelatedReviewItem.getVoteReviewData() != null) {

                        if (TextUtils.equals(localRelatedReviewItem.getVoteReviewData().getStatusCode(), "0")) {
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", "thanks " + position);
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", "thanks " + localRelatedReviewItem.getReviewID());
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", "thanks " + localRelatedReviewItem.getVoteReviewData().getStatusCode());

                            String thankText = localRelatedReviewItem.getVoteReviewData().getMessage();
                            holder1.detailText.setText(thankText);
                            holder1.detailText.setVisibility(View.VISIBLE);
                            holder1.footerLayout.setVisibility(View.GONE);
                            holder1.infoLayout.setVisibility(View.GONE);
                        } else {
                            // An empty title or message leaves whatever text the recycled row
                            // already held.
                            if (!localRelatedReviewItem.getVoteReviewData().getTitle().isEmpty()) {
                                String title = localRelatedReviewItem.getVoteReviewData().getTitle();
                                holder1.footerText.setText(title);
                            }
                            if (!localRelatedReviewItem.getVoteReviewData().getMessage().isEmpty()) {
                                String note = localRelatedReviewItem.getVoteReviewData().getMessage();
                                holder1.noteText.setText(note);

                            }
                            holder1.detailText.setVisibility(View.GONE);
                            holder1.footerLayout.setVisibility(View.GONE);
                            holder1.infoLayout.setVisibility(View.VISIBLE);

                        }
                    } else {
                        holder1.detailText.setVisibility(View.GONE);
                        holder1.footerLayout.setVisibility(View.VISIBLE);
                        holder1.infoLayout.setVisibility(View.GONE);
                    }

                    // The vote button gets a fresh listener carrying this review and position; the
                    // row is returned even when the item is null.
                    holder1.actionButton.setOnClickListener(
                            new ReviewClickListener2(this, localRelatedReviewItem, position, 1));
                }
                return convertView;
        }
    }

}
