/*
 * Shows a banner image inside a frame with a progress indicator. A caller stores a URL with
 * setUrlImage and then calls loadImage: an empty or null URL hides the whole frame, otherwise the
 * image request is started with bannerImage as its target and a listener whose callbacks hide the
 * progress bar. setForeground lays a pressed-state drawable over the frame.
 */
package jp.bravevel.shopchannel.views;

import Y6.f_2;
import Y6.g_2;
import Y6.h_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import f4.a_2;

import h4.q_2;

import z7.l_2;
import z7.s_2;

/**
 *  トップ画面上の生配信バナー
 *  */
public class D02NetLiveBanner extends LinearLayout {

    /**
     * Declared as D02BannerLayout, whose setImageBitmap sets the view's height from the bitmap's
     * aspect ratio.
     */
    private D02BannerLayout bannerImage;
    private ProgressBar progressBar;
    private FrameLayout bannerFrame;
    private Context context;
    private String imageUrl;

    public D02NetLiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(h_2.l0, this);
        bannerFrame = findViewById(g_2.Je);
        bannerImage = findViewById(g_2.He);
        progressBar = findViewById(g_2.Ie);

    }

    /**
     * 必ず、 setUrlImageを呼び出してから呼び出すこと
     */
    public void loadImage() {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Both are made visible again here because an earlier load may have left them GONE
            // through the listener's k callback.
            progressBar.setVisibility(VISIBLE);
            bannerImage.setVisibility(VISIBLE);

            s_2.b(this)
                    .c()
                    .H0(l_2.w(imageUrl))
                    .F0(new x4.g_2<Bitmap>() {

                        @Override
                        public boolean b(Bitmap resource, Object model, y4.h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(GONE);
                            return false;
                        }

                        @Override
                        public boolean k(q_2 e, Object model, y4.h_2<Bitmap> target, boolean isFirstResource) {
                            progressBar.setVisibility(GONE);
                            bannerImage.setVisibility(GONE);
                            return false;
                        }
                    })
                    .D0(bannerImage);
            bannerFrame.setVisibility(VISIBLE);
        } else {
            bannerFrame.setVisibility(GONE);
        }

    }

    /**
     * Overloads setForeground with a boolean: true puts drawable f_2.M on bannerFrame, false
     * clears it with null; without a context nothing changes.
     */
    public void setForeground(boolean isPressed) {
        if (context == null) {
            return;
        }
        Drawable foreground = null;
        if (isPressed) {
            foreground = ContextCompat.getDrawable(context, f_2.M);
        }
        bannerFrame.setForeground(foreground);
    }

    public void setUrlImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
