/*
 * Shows one banner image loaded by Glide from a URL, with a progress bar while it loads, and hides
 * the whole frame when there is no URL. setImage stores the URL and loads it at once. setUrlImage
 * only stores it for a later loadImage call. setForeground marks the banner as selected with an
 * overlay drawable.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.bravevel.shopchannel.R;
import com.bumptech.glide.Glide;

public class NetLiveBanner extends LinearLayout {

	private Context context;

	private FrameLayout bannerFrame;
	private BannerLayout bannerImage;
	private ProgressBar progressBar;

	private String imageUrl;

	public NetLiveBanner(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.net_live_banner_layout, this);

		bannerFrame = findViewById(R.id.net_live_fr_banner);
		bannerImage = findViewById(R.id.net_live_banner_img);
		progressBar = findViewById(R.id.net_live_banner_progress);
	}

	/**
	 * Each call starts a new load into the same image view; the frame is shown at once, before the
	 * load finishes.
	 */
	public void loadImage() {
		if (!TextUtils.isEmpty(imageUrl)) {
			progressBar.setVisibility(VISIBLE);
			bannerImage.setVisibility(VISIBLE);
			Glide.with(context)
					.asBitmap()
					.load(imageUrl)
					.listener(new RequestListener<Bitmap>() {
						@Override
						public boolean onResourceReady(
								Bitmap resource,
								Object model,
								Target<Bitmap> target,
								DataSource dataSource,
								boolean isFirstResource) {
							progressBar.setVisibility(GONE);
							// Returning false lets Glide still place the bitmap into the target.
							return false;
						}

						@Override
						public boolean onLoadFailed(
								GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
							progressBar.setVisibility(GONE);
							// On failure only the image is hidden; the frame made visible below
							// stays shown, and returning false keeps Glide's normal failure
							// handling.
							bannerImage.setVisibility(GONE);
							return false;
						}
					})
					.into(bannerImage);
			bannerFrame.setVisibility(VISIBLE);
		} else {
			bannerFrame.setVisibility(GONE);
		}
	}

	/**
	 * Overloads rather than overrides View.setForeground: the overlay goes on the banner frame,
	 * not on this layout.
	 */
	public void setForeground(boolean isSelected) {
		if (context == null)
			return;

		if (isSelected) {
			bannerFrame.setForeground(context.getResources().getDrawable(R.drawable.d_top_item_foreground));
		} else {
			bannerFrame.setForeground(null);
		}
	}

	public void setImage(String url) {
		this.imageUrl = url;
		loadImage();
	}

	public void setUrlImage(String url) {
		this.imageUrl = url;
	}
}
