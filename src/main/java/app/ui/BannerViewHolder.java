package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * バナー用のviewHolder
 */
public final class BannerViewHolder {
	/* 画像エリア */
	public FrameLayout imageFrame;
	/* 画像 */
	public ImageView image;
	/* プログレスバー */
	public ProgressBar progressBar;
}
