/*
 * Upper product-information block of the product screen. It inflates its layout and looks up the
 * name, price, discount, countdown and notice text views, then sends two kinds of tap outward. A
 * tap on the shipping-division row goes to the hosting Context when that Context implements
 * ProductPartListener. A tap on the return-product link opens C0502ReturnProdActivity, carrying
 * the product number when one is held. Both handlers are wired in the constructor, so the block
 * responds to taps as soon as it is inflated.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C0502ReturnProdActivity;

public class X0101ProductPartB extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Starts as an empty string, so startReturnProduct leaves out the EX_PROD_NO extra until a
     * non-empty number is stored here.
     */
    private String prodNo = "";

    private LinearLayout mSendingDivLayout;

    private TextView returnProductView;

    /**
     * Holds the host Context cast to the interface; stays null when the host does not implement
     * it.
     */
    private ProductPartListener listener;

    public X0101ProductPartB(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.x0101_part_b, this);
        this.context = context;
        // The instanceof check keeps the cast from throwing ClassCastException; hosts without the
        // interface simply receive no row callbacks.
        if (context instanceof ProductPartListener) {
            this.listener = (ProductPartListener) context;
        }
        TextView  tvProdName, tvSellDivWords, tvPriceOff, tvPriceOther, tvLimitedTimePrice, tvPriceInclTax,
                tvAgeLimited, tvCombDiscountList, tvCombined, tvCombDiscountAttention, tvOrderCond, tvDeliveryInterval, tvCancelInc,tvCancelDisInc,
                tvNoReturn, tvSendingDiv;
        TextViewStrike tvPriceOtherStrike;
        LinearLayout countdownArea;
        ImageView ivThankyou;
        TextView tvCountdown;
        //商品番号
        TextView tvProdNo = (TextView) findViewById(R.id.c02_part_b_tv_prodNo);
        // 商品名
        tvProdName = (TextView) findViewById(R.id.c02_part_b_tv_prodName);
        // 販売方法区分の文言
        tvSellDivWords = (TextView) findViewById(R.id.c02_part_b_tv_sellTypeDivWords);
        // 期間限定価格文言
        tvLimitedTimePrice = (TextView) findViewById(R.id.c02_part_b_tv_limited_time_price_msg);
        // 税込価格
        tvPriceInclTax = (TextView) findViewById(R.id.c02_part_b_tv_price_include_tax);
        // 参考価格
        tvPriceOther = (TextView) findViewById(R.id.c02_part_b_tv_price_other);
        // 年齢制限文言
        tvAgeLimited = (TextView) findViewById(R.id.c02_part_b_tv_age_limited_msg);
        // 複合割引に関する文言
        tvCombined = (TextView) findViewById(R.id.c02_part_b_tv_MsgAboutCombined);
        // 返品不可の文言
        tvNoReturn = (TextView) findViewById(R.id.c02_part_b_tv_customer_no_return_text);
        // 出荷区分
        tvSendingDiv = (TextView) findViewById(R.id.c02_part_b_tv_sending_div);
        // 出荷区分　->　リンク
        mSendingDivLayout = (LinearLayout) findViewById(R.id.c02_part_b_ll_sending_div);
        // Registering this view routes taps on the shipping-division row into the id switch in
        // onClick.
        mSendingDivLayout.setOnClickListener(this);
        // 複合割引文言リスト
        tvCombDiscountList = (TextView) findViewById(R.id.c02_part_b_tv_combDiscountConditionList);
        // 複合割引の注意文言
        tvCombDiscountAttention = (TextView) findViewById(R.id.c02_part_b_tv_combDiscountAttention);
        // 注文条件数
        tvOrderCond = (TextView) findViewById(R.id.c02_part_b_tv_orderConditionNum);
        // 返品リンク
        returnProductView = (TextView) findViewById(R.id.c02_part_b_tv_return_product);
        // お届け間隔の注意文言
        tvDeliveryInterval = (TextView) findViewById(R.id.c02_part_b_tv_deliveryIntervalAttention);
        // キャンセル
        tvCancelInc = (TextView) findViewById(R.id.c02_part_b_tv_cancelInc);
        // キャンセル[不可]
        tvCancelDisInc = (TextView) findViewById(R.id.c02_part_b_tv_cancelDisableInc);
        // 割引率
        tvPriceOff = (TextView) findViewById(R.id.c02_part_b_tv_price_off);
        // 参考価格表示レイヤ
        LinearLayout priceOtherLayout = (LinearLayout) findViewById(R.id.c02_part_b_ll_price_other);
        // 取消線付き参考価格
        tvPriceOtherStrike = (TextViewStrike) findViewById(R.id.c02_part_b_tv_price_other_strike);
        // カウントダウン　部分　レイヤ
        countdownArea = (LinearLayout) findViewById(R.id.c02_part_b_product_info_countdown);
        // サンキューアイコン
        ivThankyou = (ImageView) findViewById(R.id.c02_part_b_iv_icon_thankyou);
        // カウントダウン
        tvCountdown = (TextView) findViewById(R.id.c02_part_b_tv_availavle_number_countdown);


        returnProductView.setOnClickListener(this);
    }

    /**
     * 返品画面へ
     */
    private void startReturnProduct() {
        // Without a context no Activity can be started, so the tap is dropped.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, C0502ReturnProdActivity.class);
        // TextUtils.isEmpty treats null and "" alike, so in both cases the Intent carries no
        // product number and the receiving activity must cope with its absence.
        if(!TextUtils.isEmpty(prodNo)) {
            intent.putExtra("EX_PROD_NO", prodNo);
        }
        context.startActivity(intent);
    }

    /**
     * Callbacks the hosting Activity implements to react to taps inside this block.
     */
    public interface ProductPartListener{

        void onRatingClicked();
        void onSendingDivClicked();
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }

        // Dispatches on the tapped view's id; any id outside the listed cases falls through with
        // no action.
        switch (view.getId()){
            case R.id.c02_part_b_ll_sending_div:
                // The null check covers hosts that did not implement ProductPartListener.
                if(listener != null){
                    listener.onSendingDivClicked();
                }
                break;
            case R.id.c02_part_b_ll_prodRating:
                listener.onRatingClicked();
                break;
            case R.id.c02_part_b_tv_return_product:
                startReturnProduct();
                break;
        }
    }
}
