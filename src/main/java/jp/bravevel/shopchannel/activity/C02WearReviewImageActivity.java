/*
 * Shows one review image full screen: the path from the imagePath extra is turned into an image
 * URL and loaded by Glide into the image view, with a progress bar shown meanwhile. The request
 * listener receives the progress bar and the close button, the close button is wired to
 * CloseClickListener, and onDestroy clears the request from the image view.
 */
package jp.bravevel.shopchannel.activity;

import clicks.CloseClickListener;

import app.listeners.ViewUpdateCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import jp.bravevel.shopchannel.R;

import util.AppUtils;

/**
 * <p>
 * レビュー画像詳細画面を表すアクティビティ.
 * </p>
 */
public class C02WearReviewImageActivity extends Activity {

    /**
     * 画像パス画像パラメータキー定数.
     */
    private static final String PARAM_KEY_IMG_PATH = "imagePath";

    /** {@inheritDoc} */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.c02_part_c_wear_review_image);

        Intent intent = getIntent();
        String imagePath = intent.getStringExtra(PARAM_KEY_IMG_PATH);

        final ImageView imageClose = (ImageView) findViewById(R.id.wear_review_image_close);
        final ImageView imageView  = (ImageView) findViewById(R.id.wear_review_image);
        if (imageView != null) {
            final ProgressBar imageLoading = (ProgressBar) findViewById(R.id.wear_review_image_loading);
            // The spinner is made visible before the request starts; the listener is handed it
            // together with the close button.
            imageLoading.setVisibility(View.VISIBLE);

            ((RequestBuilder) Glide.with(getBaseContext())
                    .load(AppUtils.toImageUrl(imagePath))
                    .error(R.drawable.pic_thumb_noimage))
                    .listener(new ViewUpdateCallback(imageLoading, imageClose))
                    .into(imageView);
        } else {
            // Without the image view nothing is loaded, so the close button is made visible
            // straight away.
            imageClose.setVisibility(View.VISIBLE);
        }

        imageClose.setOnClickListener(new CloseClickListener(this, 2));
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        // The request belongs to the application, so its target (and the views it holds) is
        // released with the screen.
        ImageView imageView = (ImageView) findViewById(R.id.wear_review_image);
        // Same null check as onCreate, where no request is started without the image view.
        if (imageView != null) {
            Glide.with(getBaseContext()).clear(imageView);
        }
        super.onDestroy();
    }
}
