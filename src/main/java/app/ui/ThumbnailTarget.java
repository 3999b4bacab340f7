/*
 * Image load callback for a MovieViewHolder, routed by kind. Kind 0 handles the movie thumbnail. A
 * 200 response with a bitmap is center-cropped to a square and shown over the movie background
 * color. Any other response, or a failure, shows the no-image drawable on a frame background of
 * -1. Other kinds circle-crop a successful profile bitmap and otherwise leave the placeholder that
 * StaffMovieAdapter set.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.databinding.ContentHolder;
import jp.bravevel.shopchannel.R;

/**
 * 動画サムネイル・プロフィール画像の読み込み結果を反映する
 */
public final class ThumbnailTarget extends com.bumptech.glide.ImageResponseCallback {
	public final int kind;
	public final MovieViewHolder holder;

	public ThumbnailTarget(MovieViewHolder holder, int kind) {
		super(3);
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final void onFailure(Exception e) {
		switch (this.kind) {
			case 0:
				jp.bravevel.shopchannel.utils.AppLog.e(e);

				ContentHolder binding = this.holder.binding;
				binding.imageViewMovieImg.setImageResource(R.drawable.pic_thumb_noimage);
				// Both failure paths reset the frame background, replacing a color that an earlier
				// success may have left on this reused holder.
				binding.frameLayout.setBackgroundColor(-1);
				break;
			default:
				jp.bravevel.shopchannel.utils.AppLog.e(e);
		}
	}

	@Override
	public final void onResponse(int responseCode, Bitmap b) {
		switch (this.kind) {
			case 0:
				ContentHolder binding = this.holder.binding;
				if (responseCode == 200 && b != null) {
					b = com.bumptech.glide.ImageResponseCallback.cropCenterSquare(b);
					binding.imageViewMovieImg.setImageBitmap(b);
					binding.frameLayout.setBackgroundResource(R.color.staff_start_movie_image_background);
				} else {
					binding.imageViewMovieImg.setImageResource(R.drawable.pic_thumb_noimage);
					binding.frameLayout.setBackgroundColor(-1);
				}
				break;
			default:
				if (responseCode == 200 && b != null) {
					b = com.bumptech.glide.ImageResponseCallback.circleCrop(b, -3355444, 0.04F);
					ImageView imageView = this.holder.binding.imageViewProfile;
					imageView.setImageBitmap(b);
				}
		}

	}
}
