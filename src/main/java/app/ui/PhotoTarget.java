/*
 * Image load callback for a PhotoViewHolder that writes into one of its binding's image views
 * according to kind. Kind 0 sets the styling image from a 200 response carrying a bitmap; any
 * other response, and any load failure, shows the no-image drawable instead. Any other kind
 * circle-crops a successful bitmap into the profile image, leaves the view untouched otherwise,
 * and only logs failures.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.bravevel.shopchannel.R;

public final class PhotoTarget extends com.bumptech.glide.ImageResponseCallback {
	public final PhotoViewHolder holder;
	public final int kind;

	public PhotoTarget(PhotoViewHolder holder, int kind) {
		super(3);
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final void onFailure(Exception e) {
		switch (kind) {
			case 0: {
				jp.bravevel.shopchannel.utils.AppLog.e(e);
				this.holder.binding.stylingImage.setImageResource(R.drawable.pic_thumb_noimage);
				break;
			}
			default:
				jp.bravevel.shopchannel.utils.AppLog.e(e);
		}
	}

	@Override
	public final void onResponse(int responseCode, Bitmap b) {
		switch (kind) {
			case 0:
				if (responseCode == 200 && b != null) {
					this.holder.binding.stylingImage.setImageBitmap(b);
				} else {
					this.holder.binding.stylingImage.setImageResource(R.drawable.pic_thumb_noimage);
				}
				break;
			default:
				if (responseCode == 200 && b != null) {
					b = com.bumptech.glide.ImageResponseCallback.circleCrop(b, -3355444, 0.04F);
					ImageView imageView = this.holder.binding.profileImage;
					imageView.setImageBitmap(b);
				}
		}
	}
}
