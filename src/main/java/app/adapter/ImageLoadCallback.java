/*
 * Receives an image load result as four arguments (request, status, bitmap, exception) and writes
 * it into a StylingImageHolder's ProfileFollowBinding. On success view3 shows the image; on
 * failure view3 gets the no-image drawable and view1 turns white. The kind chosen at construction
 * decides which of the two branches runs for every call.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.LoadRequest;

import kotlin.jvm.functions.Function4;

import com.bumptech.glide.ImageResponseCallback;

import app.shared.ProfileFollowBinding;

import jp.bravevel.shopchannel.R;

/**
 * 画像ロード完了コールバックのパラメータ化クラス
 */
public final class ImageLoadCallback implements Function4
{
	/**
	 * Branch selector: 0 shows the bitmap returned by ImageResponseCallback.cropCenterSquare, any other
	 * value shows the loaded bitmap unchanged.
	 */
	public final int kind;
	public final StylingImageHolder holder;
	
	public ImageLoadCallback(StylingImageHolder holder, int nKind){
		this.kind = nKind;
		this.holder = holder;
	}
	
	@Override
	public final java.lang.Object invoke(java.lang.Object arg_one, java.lang.Object arg_two, java.lang.Object arg_three, java.lang.Object arg_four) {
		switch (this.kind) {
			case 0: {
				ProfileFollowBinding binding = this.holder.binding;
				LoadRequest loadRequest = (LoadRequest)arg_one;
				Integer status = (Integer)arg_two;
				Bitmap image = (Bitmap)arg_three;
				Exception exception = (Exception)arg_four;
				// Success needs all three checks: a non-null status, a status of exactly 200, and
				// a non-null bitmap. A 404, a null status or a null bitmap all fall to the
				// placeholder branch, whatever the exception argument holds.
				if (status != null && status == 200 && image != null) {
					Bitmap blur = ImageResponseCallback.cropCenterSquare(image);
					((ImageView) binding.view3).setImageBitmap(blur);
				} else {
					((ImageView) binding.view3).setImageResource(R.drawable.pic_thumb_noimage);
					((FrameLayout) binding.view1).setBackgroundColor(Color.WHITE);
				}
				// Returns null; the callback's only effect is on the views.
				return null;
			}
			default: {
				LoadRequest loadRequest = (LoadRequest)arg_one;
				Integer status = (Integer)arg_two;
				Bitmap image = (Bitmap)arg_three;
				Exception exception = (Exception)arg_four;
				// Same success test as the kind 0 branch, but the bitmap is set as loaded, with no
				// cropping step.
				if (status != null && status == 200 && image != null) {
					((ImageView) this.holder.binding.view3).setImageBitmap(image);
				} else {
					((ImageView) this.holder.binding.view3).setImageResource(R.drawable.pic_thumb_noimage);
					((FrameLayout) this.holder.binding.view1).setBackgroundColor(Color.WHITE);
				}
				return null;
			}
		}
	}
}
