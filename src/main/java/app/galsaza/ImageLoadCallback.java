/*
 * Delivers the result of an image request to the one view that kind selects, applying the matching
 * crop or placeholder. onResponse shows the image only for status 200 with a non-null bitmap; any
 * other status, or a null bitmap, takes the same fallback that onFailure applies after logging the
 * error. Kinds 0 and 1 use circleCrop with 0.04F and the staff_start_profile_no_image drawable.
 * The card kinds use cropCenterSquare and the pic_thumb_noimage drawable on a white background.
 * Kind 5 uses circleCrop with 0.02F and leaves its view alone on any failure.
 */
package app.galsaza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import app.adapter.LoadingViewHolder;
import app.adapter.MovieCardHolder;
import app.adapter.MovieViewHolder;
import app.adapter.ProgramViewHolder;

import app.databinding.MovieCardBinding;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileDetailsActivity;

/**
 * kind selects the type of target: 0 DraneBexMovieDetailsActivity, 1
 * DraneBexProfileDetailsActivity, 2 and 3 MovieCardHolder, 4 ProgramViewHolder, 5
 * LoadingViewHolder. Any other value means MovieViewHolder. If target does not match kind, the
 * casts fail.
 */
public final class ImageLoadCallback extends com.bumptech.glide.ImageResponseCallback {

	public final Object target;
	public final int kind;

	public ImageLoadCallback(Object holder, int kind) {
		super(3);
		this.kind = kind;
		target = holder;
	}

	@Override
	public final void onFailure(Exception error) {
		MovieCardBinding movieCard;
		switch (kind) {
			case 0: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				// target is cast on every call, so a target of the wrong type throws
				// ClassCastException only when a result arrives, not at construction.
				DraneBexMovieDetailsActivity activity = ((DraneBexMovieDetailsActivity) target);
				// The profile placeholder goes through the same ImageResponseCallback.circleCrop call,
				// with LTGRAY and 0.04F, as a loaded profile image, so both are shown with the same
				// treatment.
				Bitmap rawPlaceHolderBitmap = BitmapFactory.decodeResource(
					activity.getResources(),
					R.drawable.staff_start_profile_no_image
				);
				Bitmap placeHolderBitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(
					rawPlaceHolderBitmap,
					Color.LTGRAY,
					0.04F
				);
				activity.binding.imageViewProfile.setImageBitmap(placeHolderBitmap);
				break;
			}
			case 1: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				DraneBexProfileDetailsActivity activity = ((DraneBexProfileDetailsActivity) target);
				// The fallback for kind 1 goes to binding.dividerB, cast to ImageView, which is
				// the same view a successful response fills.
				Bitmap rawPlaceHolderBitmap = BitmapFactory.decodeResource(
						activity.getResources(),
						R.drawable.staff_start_profile_no_image
				);
				Bitmap placeHolderBitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(
					rawPlaceHolderBitmap,
					Color.LTGRAY,
					0.04F
				);
				((ImageView) activity.binding.dividerB).setImageBitmap(placeHolderBitmap);
				break;
			}
			// Kinds 2 and 3 run identical code on a MovieCardHolder.
			case 2: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				movieCard = ((MovieCardHolder) target).binding;
				movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
				movieCard.container.setBackgroundColor(Color.WHITE);
				break;
			}
			case 3: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				movieCard = ((MovieCardHolder) target).binding;
				movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
				movieCard.container.setBackgroundColor(Color.WHITE);
				break;
			}
			case 4: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				ProgramViewHolder holder = (ProgramViewHolder) target;
				((ImageView) holder.binding.first).setImageResource(R.drawable.pic_thumb_noimage);
				break;
			}
			// Kind 5 only logs; the LoadingViewHolder image is left as it was.
			case 5: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				break;
			}
			default: {
				jp.bravevel.shopchannel.utils.AppLog.e(error);
				movieCard = ((MovieViewHolder) target).binding;
				movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
				movieCard.container.setBackgroundColor(Color.WHITE);
				break;
			}
		}
	}

	@Override
	public final void onResponse(int status, Bitmap bitmap) {
		Bitmap image;
		MovieCardBinding movieCard;
		switch (kind) {
			case 0: {
				DraneBexMovieDetailsActivity activity = ((DraneBexMovieDetailsActivity) target);
				// A non-200 status counts as failure even when a bitmap arrived, and a null bitmap
				// counts as failure even with status 200.
				if (status != 200 || bitmap == null) {
					Bitmap rawPlaceHolderBitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.staff_start_profile_no_image
					);
					Bitmap placeHolderBitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(
							rawPlaceHolderBitmap,
							Color.LTGRAY,
							0.04F
					);
					activity.binding.imageViewProfile.setImageBitmap(placeHolderBitmap);
					return;
				}
				image = com.bumptech.glide.ImageResponseCallback.circleCrop(
					bitmap,
					Color.LTGRAY,
					0.04F
				);
				activity.binding.imageViewProfile.setImageBitmap(image);
				break;
			}
			case 1: {
				DraneBexProfileDetailsActivity activity = ((DraneBexProfileDetailsActivity) target);
				if (status != 200 || bitmap == null) {
					Bitmap rawPlaceHolderBitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							R.drawable.staff_start_profile_no_image
					);
					Bitmap placeHolderBitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(
							rawPlaceHolderBitmap,
							Color.LTGRAY,
							0.04F
					);
					((ImageView) activity.binding.dividerB).setImageBitmap(placeHolderBitmap);
					return;
				}
				image = com.bumptech.glide.ImageResponseCallback.circleCrop(
					bitmap,
					Color.LTGRAY,
					0.04F
				);
				((ImageView) activity.binding.dividerB).setImageBitmap(image);
				break;
			}
			case 2: {
				movieCard = ((MovieCardHolder) target).binding;
				if (status != 200 || bitmap == null) {
					movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
					movieCard.container.setBackgroundColor(Color.WHITE);
					return;
				}
				// Card kinds pass the bitmap through ImageResponseCallback.cropCenterSquare instead of
				// ImageResponseCallback.circleCrop.
				image = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(bitmap);
				movieCard.movieImage.setImageBitmap(image);
				// Success sets the staff_start_movie_image_background colour while the fallback
				// sets white, so the container background always agrees with whichever image this
				// call set.
				movieCard.container.setBackgroundResource(R.color.staff_start_movie_image_background);
				break;
			}
			case 3: {
				movieCard = ((MovieCardHolder) target).binding;
				if (status != 200 || bitmap == null) {
					movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
					movieCard.container.setBackgroundColor(Color.WHITE);
					return;
				}
				image = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(bitmap);
				movieCard.movieImage.setImageBitmap(image);
				movieCard.container.setBackgroundResource(R.color.staff_start_movie_image_background);
				break;
			}
			case 4: {
				ProgramViewHolder holder = (ProgramViewHolder) target;
				if (status != 200 || bitmap == null) {
					((ImageView) holder.binding.first).setImageResource(R.drawable.pic_thumb_noimage);
					return;
				}
				((ImageView) holder.binding.first).setImageBitmap(bitmap);
				break;
			}
			case 5: {
				// Unlike the other kinds, kind 5 sets no placeholder on a bad response and simply
				// returns.
				if (status != 200 || bitmap == null) return;
				// Uses 0.02F rather than the 0.04F of kinds 0 and 1.
				image = com.bumptech.glide.ImageResponseCallback.circleCrop(
					bitmap,
					Color.LTGRAY,
					0.02F
				);
				LoadingViewHolder holder = (LoadingViewHolder) target;
				((ImageView) holder.loader.view1).setImageBitmap(image);
				break;
			}
			default: {
				// Every kind outside 0 to 5 lands here and needs target to be a MovieViewHolder.
				movieCard = ((MovieViewHolder) target).binding;
				if (status != 200 || bitmap == null) {
					movieCard.movieImage.setImageResource(R.drawable.pic_thumb_noimage);
					movieCard.container.setBackgroundColor(Color.WHITE);
					return;
				}
				image = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(bitmap);
				movieCard.movieImage.setImageBitmap(image);
				movieCard.container.setBackgroundResource(R.color.staff_start_movie_image_background);
				break;
			}
		}
	}
}
