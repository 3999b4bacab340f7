/*
 * Click listener that sends vote "1" for the bound review through the reviewLoader of a
 * ProductReviewActivity and records the row position on the adapter. Mode 0 expects a
 * ProductReviewAdapter2 whose host is that activity, and sets selectedPosition. Any other mode
 * expects an ExpandableCategoryAdapter whose checkedSet is that activity, along with a
 * RelatedReviewItem, and writes the position into indentWidth. A mismatched adapter or item makes
 * the casts throw ClassCastException.
 */
package app.ui;

import android.view.View;

import app.ui.adapters.ItemListAdapter;
import jp.bravevel.shopchannel.activity.ProductReviewActivity;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.RelatedReviewItem;

public final class ReviewClickListener2 implements android.view.View.OnClickListener {

    public final int mode;



    /**
     * ReviewClickListener
     *
     * @param adapter 親アダプタ
     * @param item　 レビュー項目
     * @param position 選択位置
     * @param mode モード
     */
    public ReviewClickListener2(ItemListAdapter adapter, ProdReviewItem item, int position,int mode){
        this.mode = mode;
        holderAdapter = adapter;
        holderItem = item;
        this.position = position;

    }



    @Override
    public final void onClick(View v){
        switch (mode){

            case 0:


                ProductReviewAdapter2 adapter2 = (ProductReviewAdapter2) holderAdapter;

                ((ProductReviewActivity)adapter2.host).reviewLoader.vote(holderItem.getReviewID(),"1");
                jp.bravevel.shopchannel.utils.AppLog.d("Click","position" + position);
                adapter2.selectedPosition = position;
                break;

            default:

                ExpandableCategoryAdapter relatedAdapter = (ExpandableCategoryAdapter) holderAdapter;
                ((ProductReviewActivity)relatedAdapter.checkedSet).reviewLoader.vote(((RelatedReviewItem) holderItem).getReviewID(),"1");
                jp.bravevel.shopchannel.utils.AppLog.d("Click","position" + position);
                relatedAdapter.indentWidth = position;

                break;

        }

    }

    public final ItemListAdapter holderAdapter;
    public final ProdReviewItem holderItem;
    public final int position;




}
