/*
 * Plain holder of view references for a review row: text views, three layouts, a rating bar, a
 * button and an image. All fields are public and stay null until the code that inflates the row
 * assigns them.
 */
package app.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class ReviewViewHolder3 {
	public LinearLayout root;
	public TextView dateText;
	public RatingBar ratingBar;
	public TextView title;
	public TextView reviewText;
	public LinearLayout infoLayout;
	public TextView subtitle;
	public Button actionButton;
	public ImageView image;
	public TextView labelText;
	public TextView detailText;
	public TextView priceText;
	public TextView countText;
	public TextView noteText;
	public LinearLayout footerLayout;
	public TextView footerText;
}
