/*
 * Plain holder with no logic that keeps the views of one product detail display, its image pager
 * and the pager adapter, so code filling the display can reach each child directly; every field
 * stays null until assigned from outside.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import jp.bravevel.shopchannel.views.TextViewStrike;

/**
 * 商品詳細表示のViewHolder。
 */
public final class ProductDetailHolder {

  public SearchImagePagerAdapter host;
  public ViewPager pager;
  public ImageView imageView;
  public FrameLayout imageContainer;
  public TextView nameView;
  public TextViewStrike priceStrikeView;
  public TextView priceView;
  public TextView brandView;
  public TextView descriptionView;
  public RatingBar ratingBar;
  public TextView reviewCountView;
  public LinearLayout reviewLayout;
  public LinearLayout colorLayout;
  public LinearLayout shopLayout;
}
