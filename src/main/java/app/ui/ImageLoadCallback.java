/*
 * Handles one image download for a movie list row. Kind 0 fills the movie thumbnail, and any other
 * kind fills the round profile picture. On success thumbnails are cropped to a centre square on a
 * tinted frame; on a non-200 status, a null bitmap or an exception they show the no-image drawable
 * on white. Profile images are circle-cropped on success and otherwise left unchanged.
 */
package app.ui;

import android.graphics.Bitmap;

import java.net.HttpURLConnection;

import app.databinding.ContentHolder;
import jp.bravevel.shopchannel.R;

public final class ImageLoadCallback extends com.bumptech.glide.ImageResponseCallback {
	/* 0: 動画画像, それ以外: プロフィール画像 */
	public final int kind;
	public final MovieViewHolder2 holder;

	public ImageLoadCallback(MovieViewHolder2 holder, int kind) {
		super(3);
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public void onResponse(int statusCode, Bitmap bitmap) {
		if (kind == 0) {
			ContentHolder b = holder.binding;
			if (statusCode == HttpURLConnection.HTTP_OK && bitmap != null) {
				bitmap = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(bitmap);
				b.imageViewMovieImg.setImageBitmap(bitmap);
				b.frameLayout.setBackgroundResource(R.color.staff_start_movie_image_background);
			} else {
				b.imageViewMovieImg.setImageResource(R.drawable.pic_thumb_noimage);
				b.frameLayout.setBackgroundColor(0xffffffff);
			}
		} else if (statusCode == HttpURLConnection.HTTP_OK && bitmap != null) {
			bitmap = com.bumptech.glide.ImageResponseCallback.circleCrop(bitmap, 0xffcccccc, 0.04f);
			holder.binding.imageViewProfile.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFailure(Exception e) {
		// Failures are logged for both kinds, but only the thumbnail is replaced; the profile
		// keeps the circular placeholder the adapter set at bind time.
		jp.bravevel.shopchannel.utils.AppLog.e(e);
		if (kind == 0) {
			ContentHolder b = holder.binding;
			b.imageViewMovieImg.setImageResource(R.drawable.pic_thumb_noimage);
			b.frameLayout.setBackgroundColor(0xffffffff);
		}
	}
}
