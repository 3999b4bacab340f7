/*
 * Plain holder of view references for a product row: image and frame, name, price and point texts,
 * icon rows, progress bar, side boxes, and rating, count and date fields. It has no behavior, so
 * whoever inflates the row must assign each field, and any field left unassigned stays null.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;

public final class ProductItemHolder
{
  public ImageView image;
  public TextView nameText;
  public TextView subText;
  public TextViewStrike priceText;
  public TextView pointText;
  public TextView colorText;
  public TextView sizeText;
  public TextView labelText;
  public TextView stockText;
  public ProdIconLayout topIcons;
  public ProdIconLayout bottomIcons;
  public FrameLayout imageFrame;

  public ImageView thumbnail;
  public ProgressBar progressBar;

  public LinearLayout leftBox;
  public LinearLayout rightBox;

  public ImageView badgeImage;
  public TextView titleText;
  public TextView detailText;
  public RatingBar ratingBar;
  public TextView countText;
  public TextView dateText;
}
