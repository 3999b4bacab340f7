/*
 * List adapter with two modes fixed by its constructor. Mode 0 draws the child products of a
 * product detail, with points, names, prices and a color/size selector, for a C02ProductPartC
 * host. Mode 1 draws review rows with rating, dates, reviewer name and helpful-vote state for a
 * ProductReviewActivity host. The data and host fields are stored untyped and cast back inside
 * getView and onItemSelected. Color/size choices come back through onItemSelected and are
 * forwarded to the host's selectSubProd.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.callbacks.ColorSizeEventSink;
import app.callbacks.SelectionListener;
import app.listeners.ClickHandler;
import app.ui.adapters.ItemListAdapter;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.models.ChildProdInfo;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.views.C02ColorSizeLayout;
import jp.bravevel.shopchannel.views.C02ProductPartC;

public final class ProductReviewAdapter2
extends ItemListAdapter
implements ColorSizeEventSink, SelectionListener {
    /**
     * 0 from the product-detail constructor, 1 from the review constructor; getView treats every
     * value other than 0 as the review layout.
     */
    public final int mode;
    /**
     * Color/size index to preselect in mode 0 rows; -1, set by both constructors, means none, and
     * this class never changes it afterwards.
     */
    public int selectedPosition;
    /**
     * A ProdDetailInfo in mode 0 and a Context in mode 1; getView casts it according to mode, so
     * the two must stay paired.
     */
    public final Object data;
    /**
     * The part C view in mode 0 or the review activity in mode 1, kept under a type both can be
     * assigned to.
     */
    public final KeyEvent.Callback host;

    /**
     * Review mode: the context is kept as data so rows can read string resources from it.
     */
    public ProductReviewAdapter2(final Context context, ArrayList arrayList, ProductReviewActivity productReviewActivity) {
        super(context, arrayList);
        this.mode = 1;
        this.selectedPosition = -1;
        this.data = context;
        this.host = productReviewActivity;
    }

    /**
     * Product-detail mode: rows read sale type and size list from prodDetailInfo, and subproduct
     * choices go to c02ProductPartC.
     */
    public ProductReviewAdapter2(Context context, ProdDetailInfo prodDetailInfo, ArrayList arrayList, C02ProductPartC c02ProductPartC) {
        super(context, arrayList);
        this.mode = 0;
        this.selectedPosition = -1;
        this.data = prodDetailInfo;
        this.host = c02ProductPartC;
    }

    /**
     * Position changes need no action; only onItemSelected reacts to a selection.
     */
    @Override
    public void onPositionChanged(int position, boolean selected) {
    }

    /**
     * A null choice is ignored; a non-null one goes to the host's selectSubProd. getView registers
     * this adapter with colorSizeLayout.setListener in mode 0 rows.
     */
    @Override
    public void onItemSelected(SubProdInfo subProdInfo) {
        if (subProdInfo != null) {
            C02ProductPartC partC = (C02ProductPartC)this.host;
            if (partC != null) {
                partC.selectSubProd(subProdInfo);
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Mode 0 builds child product rows; any other mode builds review rows.
        switch (this.mode) {
            case 0: {
                ProdDetailInfo prodDetailInfo = (ProdDetailInfo) data;
                View itemView;
                // A recycled row is reused as it is and its views are looked up again by id, so
                // each branch must set the visibility of every view it uses.
                if (view == null)
                    itemView = inflater.inflate(R.layout.c02_part_c_3_4_item, null);
                else
                    itemView = view;
                TextView pointView = (TextView) itemView.findViewById(R.id.c02_part_c_3_4_item_tv_point);
                TextView prodNameView = (TextView) itemView.findViewById(R.id.c02_part_c_3_4_item_tv_prodName);
                TextView colorView = (TextView) itemView.findViewById(R.id.c02_part_c_3_4_item_tv_color);
                TextView priceView = (TextView) itemView.findViewById(R.id.c02_part_c_3_4_item_tv_price);
                C02ColorSizeLayout colorSizeLayout = (C02ColorSizeLayout) itemView.findViewById(R.id.c02_part_c_3_4_item_ll_color_size_normal);
                View combineLayout = (LinearLayout) itemView.findViewById(R.id.c02_part_c_3_4_ll_item_color_size_combine);
                View showSizeView = (TextView) itemView.findViewById(R.id.textViewShowSize);
                // getItem can return null; then only the size-guide link below is updated. Sale
                // types outside 3 to 6 also change nothing here, so a recycled row keeps what it
                // last showed.
                ChildProdInfo item = (ChildProdInfo) this.getItem(position);
                if (item != null) {
                    int saleType = prodDetailInfo.getSaleType();
                    // Sale types 3 and 4 show numbered points with color/size choices, 5 and 6 show name and price
                    if (saleType != 3 && prodDetailInfo.getSaleType() != 4) {
                        if (prodDetailInfo.getSaleType() == 6 || prodDetailInfo.getSaleType() == 5) {
                            // Types 5 and 6 hide the point label and the color/size block, and
                            // show name and price only when each is non-empty.
                            combineLayout.setVisibility(View.GONE);
                            pointView.setVisibility(View.GONE);
                            String prodName = item.getProdName();
                            if (!TextUtils.isEmpty(prodName)) {
                                prodNameView.setVisibility(View.VISIBLE);
                                prodNameView.setText(prodName);
                            } else {
                                prodNameView.setVisibility(View.GONE);
                            }
                            String taxInPrice = item.getTaxInPrice();
                            if (!TextUtils.isEmpty(taxInPrice)) {
                                // The tax-inclusive price is filled into the c02_item_price_format
                                // string.
                                priceView.setText(this.context.getString(R.string.c02_item_price_format, taxInPrice));
                                priceView.setVisibility(View.VISIBLE);
                            } else {
                                priceView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The name is set only when non-empty; an empty name leaves the text
                        // already in the view.
                        String prodName = item.getProdName();
                        if (!TextUtils.isEmpty(prodName)) {
                            prodNameView.setText(prodName);
                        }
                        // Points are numbered from 1, so position 0 shows point 1 and position 4
                        // shows point 5.
                        pointView.setText(this.context.getString(R.string.c02_item_point, Integer.valueOf(position + 1)));
                        pointView.setVisibility(View.VISIBLE);
                        ArrayList<SubProdInfo> subInfoList = item.getSubInfoList();
                        // The block needs a non-empty subproduct list and a color/size flag of
                        // exactly 1; otherwise only colorSizeLayout is hidden and combineLayout
                        // keeps its earlier visibility.
                        if (subInfoList != null && subInfoList.size() > 0 && item.getColorSizeExistFlg() == 1) {
                            combineLayout.setVisibility(View.VISIBLE);
                            colorSizeLayout.setItems(subInfoList, false, prodDetailInfo.getSaleType(), false, true);
                            // The preselected index is applied after setItems has loaded this
                            // row's list; -1 skips it.
                            int selected = this.selectedPosition;
                            if (selected >= 0) {
                                colorSizeLayout.setSelectedItem(selected);
                            }
                            colorSizeLayout.setListener(this);
                            // When the layout's colorSizeTable exists and is GONE, the outer block
                            // just made visible is hidden again; a missing table leaves it
                            // visible.
                            View colorContainer = colorSizeLayout.colorSizeTable;
                            if (colorContainer != null && colorContainer.getVisibility() == View.GONE) {
                                combineLayout.setVisibility(View.GONE);
                            }
                            colorSizeLayout.setVisibility(View.VISIBLE);
                            // A null selected text leaves the color label as it was.
                            String colorSizeTextSelected = colorSizeLayout.getColorSizeTextSelected();
                            if (colorSizeTextSelected != null) {
                                colorView.setText(colorSizeTextSelected);
                            }
                        } else {
                            colorSizeLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Only the last row shows the size-guide link, and only when the detail has an
                // apparel size list; its ClickHandler gets this adapter and code 21.
                if (position == getCount() - 1 && prodDetailInfo.getApparelSizeList() != null) {
                    showSizeView.setVisibility(View.VISIBLE);
                    showSizeView.setOnClickListener(new ClickHandler(this, 21));
                } else {
                    showSizeView.setVisibility(View.GONE);
                }
                return itemView;
            }
            default: {
                // In review mode data is the Context from the first constructor, used for string
                // resources.
                Context activityContext = (Context) data;
                ReviewViewHolder holder;
                View itemView;
                // New rows cache their views in a ReviewViewHolder stored as the view tag, and
                // recycled rows read it back, so the tag must stay a ReviewViewHolder. The
                // number/name layout is hidden once here, at inflation.
                if (view == null) {
                    holder = new ReviewViewHolder();
                    itemView = inflater.inflate(R.layout.product_review_item_detail, null);
                    holder.ratingBar = (RatingBar) itemView.findViewById(R.id.c04_review_rating_item);
                    holder.priceView = (TextView) itemView.findViewById(R.id.c04_product_reviewer_name);
                    holder.dateView = (TextView) itemView.findViewById(R.id.c04_product_review_item_comment);
                    holder.nameView = (TextView) itemView.findViewById(R.id.c04_product_review_item_title_post);
                    holder.countView = (TextView) itemView.findViewById(R.id.c04_product_review_item_detail_date);
                    holder.ratingArea = (LinearLayout) itemView.findViewById(R.id.c04_ln_voting_error);
                    holder.altPriceView = (TextView) itemView.findViewById(R.id.c04_text_vote_result);
                    holder.sellerView = (TextView) itemView.findViewById(R.id.c04_text_vote_thanks);
                    holder.timeView = (TextView) itemView.findViewById(R.id.c04_text_vote_error_message);
                    holder.statusView = (TextView) itemView.findViewById(R.id.c04_text_vote_error_title);
                    holder.actionButton = (Button) itemView.findViewById(R.id.c04_btn_helpful);
                    holder.footerArea = (LinearLayout) itemView.findViewById(R.id.c04_ln_voting_btn);
                    itemView.findViewById(R.id.c04_review_rating_item_number_name_layout).setVisibility(View.GONE);
                    itemView.setTag(holder);
                } else {
                    holder = (ReviewViewHolder)view.getTag();
                    itemView = view;
                }
                ProdReviewItem item = (ProdReviewItem)this.getItem(position);
                if(item != null) {
                    // s holds the last text shown. The vote error texts do not reuse it.
                    String s;
                    if(holder.nameView != null) {
                        // Backslashes in title, comment and reviewer name are shown as the yen
                        // sign U+00A5. An empty title or comment hides its view, and
                        // getReviewTitle and getReviewComment must not return null.
                        s = item.getReviewTitle().replace('\\', '\u00A5');
                        ((TextView)holder.nameView).setText((CharSequence)s);
                        if(TextUtils.isEmpty((CharSequence)s)) {
                            holder.nameView.setVisibility(View.GONE);
                        } else {
                            holder.nameView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        s = "";
                    }

                    if(holder.dateView != null) {
                        s = item.getReviewComment().replace('\\', '\u00A5');
                        ((TextView)holder.dateView).setText((CharSequence)s);
                        if(TextUtils.isEmpty((CharSequence)s)) {
                            holder.dateView.setVisibility(View.GONE);
                        } else {
                            holder.dateView.setVisibility(View.VISIBLE);
                        }
                    }

                    if(holder.countView != null) {
                        // Both dates go on one line: order label, order date, a bar separator,
                        // open label, open date.
                        String s3 = item.getOrderedDate();
                        String s4 = item.getOpenedDate();
                        s = (new StringBuilder(
                                activityContext.getString(R.string.C04_order_date))).append(s3).append("  |  ").append(activityContext.getString(R.string.C04_open_date)).append(s4).toString();
                        ((TextView)holder.countView).setText((CharSequence)s);
                    }

                    if(holder.ratingBar != null) {
                        // The rating is an integer passed on as a float, so the bar shows only
                        // whole values.
                        int n4 = item.getReviewRating();
                        holder.ratingBar.setRating((float)n4);
                    }

                    if(holder.priceView != null) {
                        String s6 = item.getReviewerName();
                        s = activityContext.getString(R.string.c02_product_reviewer_name, s6).replace('\\', '\u00A5');
                        ((TextView)holder.priceView).setText(s);
                    }

                    if(holder.altPriceView != null) {
                        // Zero or negative helpful counts hide the line, but its text is still
                        // set. The count is put in front of the C04_vote_result string, so 5 votes
                        // give "5" followed by that string.
                        if(item.getHelpful() <= 0) {
                            holder.altPriceView.setVisibility(View.GONE);
                        } else {
                            holder.altPriceView.setVisibility(View.VISIBLE);
                        }

                        int num = item.getHelpful();
                        String s8 = activityContext.getResources().getString(R.string.C04_vote_result);
                        StringBuffer strBign = (new StringBuffer(s8)).insert(0, "" + num);
                        s = strBign.toString();
                        ((TextView)holder.altPriceView).setText((CharSequence)s);
                    }

                    // Status code "0", compared as text, shows the thanks message and hides the
                    // vote buttons and error area; any other code shows the error area; no vote
                    // data shows only the buttons.
                    if(item.getVoteReviewData() != null) {
                        if(TextUtils.equals((CharSequence)item.getVoteReviewData().getStatusCode(), (CharSequence)"0")) {
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", (new StringBuilder("thanks ")).append(position).toString());
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", (new StringBuilder("thanks ")).append(item.getReviewID()).toString());
                            jp.bravevel.shopchannel.utils.AppLog.d("Click", (new StringBuilder("thanks ")).append(item.getVoteReviewData().getStatusCode()).toString());
                            String s11 = item.getVoteReviewData().getMessage();
                            ((TextView)holder.sellerView).setText((CharSequence)s11);
                            holder.sellerView.setVisibility(View.VISIBLE);
                            holder.footerArea.setVisibility(View.GONE);
                            holder.ratingArea.setVisibility(View.GONE);
                        } else {
                            // getTitle and getMessage must not return null, since isEmpty is
                            // called on them directly.
                            if(!item.getVoteReviewData().getTitle().isEmpty()) {
                                s = item.getVoteReviewData().getTitle();
                            } else {
                                s = "";
                            }

                            ((TextView)holder.statusView).setText((CharSequence)s);
                            // An empty message falls back to s. That is the vote title, or empty
                            // when the title is empty.
                            String s12 = !item.getVoteReviewData().getMessage().isEmpty()
                                    ? item.getVoteReviewData().getMessage() : s;

                            ((TextView)holder.timeView).setText((CharSequence)s12);
                            holder.sellerView.setVisibility(View.GONE);
                            holder.footerArea.setVisibility(View.GONE);
                            holder.ratingArea.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.sellerView.setVisibility(View.GONE);
                        holder.footerArea.setVisibility(View.VISIBLE);
                        holder.ratingArea.setVisibility(View.GONE);
                    }

                    // A new listener with this row's item and position is attached on every bind,
                    // so a recycled row never keeps the listener of its earlier item; rows whose
                    // item is null keep the old one.
                    holder.actionButton.setOnClickListener((View.OnClickListener)(new ReviewClickListener2(
                            (ProductReviewAdapter2)this, (ProdReviewItem)item, (int)position, 0)));
                }
                return itemView;
            }
        }
    }
}
