/*
 * Inflates a product-detail section with three clickable rows (basic info, size, component table)
 * and a free-shipping campaign area. Each row gets a ProductNavClickListener built with this view
 * and its own index: 0, 1 or 2. The free-shipping views are only looked up and exposed as fields,
 * and this class sets none of their content.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.ProductDetailBaseActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.ProductNavClickListener;

import jp.bravevel.shopchannel.R;

public class C02ProductPartD extends LinearLayout {

  /**
   * Index passed for the basic-info row; the size and component-table rows use 1 and 2.
   */
  public static final int DEFAULT_INDEX = 0;

  public final FrameLayout freeShippingCampaignLayout;
  public final TextView freeShippingNoteTitleText;
  public final TextView freeShippingNoteContentText;
  public ProductDetailBaseActivity listener;

  public final ImageView freeShippingTitleImage;
  public final TextView freeShippingNoticeText;


  public C02ProductPartD(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflates into this view, so the lookups below find the inflated children.
    LayoutInflater.from(context).inflate(R.layout.c02_part_d, this);

    freeShippingCampaignLayout = findViewById(R.id.frameLayoutFreeShippingCampaignInfo);
    findViewById(R.id.linearLayoutBasicInfoClickable)
        .setOnClickListener(new ProductNavClickListener(this, DEFAULT_INDEX));
    findViewById(R.id.linearLayoutSizeClickable)
        .setOnClickListener(new ProductNavClickListener(this, 1));
    findViewById(R.id.linearLayoutComponentTableClickable)
        .setOnClickListener(new ProductNavClickListener(this, 2));
    freeShippingTitleImage = findViewById(R.id.imageViewFreeShippingTitleImage);

    freeShippingNoticeText = findViewById(R.id.textViewFreeShippingNoticeContent);

    freeShippingNoteTitleText = findViewById(R.id.textViewFreeShippingNoteTitle);
    freeShippingNoteContentText = findViewById(R.id.textViewFreeShippingNoteContent);
  }

}
