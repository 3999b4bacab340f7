/*
 * Shows one video full screen in a Media3VideoPlayerView that makes up the whole content view.
 * onCreate inflates that view and passes it the video URL, product id and on-air flag from the
 * intent. It then wires the full-screen button to rotate the activity and starts the player.
 * onConfigurationChanged hides the system bars in landscape and shows them in portrait. onPause
 * stops playback and the page tracker, onResume restarts only the tracker, and onDestroy releases
 * the player; all of these use binding4, which only onCreate sets.
 */
package jp.bravevel.shopchannel.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.listeners.BaseActivity;
import app.listeners.WindowInsetsListener;
import app.text.span.OrientationTracker;

import binding.ActivityBinding;

import handlers.ResultHandler;

import androidx.media3.exoplayer.ExoPlayer;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.views.Media3VideoPlayerView;

public class D0102VideoFullSizeActivity extends BaseActivity {
    public static final int ZERO_FLAG = 0;
    public ActivityBinding binding4;
    /**
     * Started in onResume and stopped in onPause, so it runs only while the activity is in the
     * foreground.
     */
    public final OrientationTracker pageTracker = new OrientationTracker();

    @Override 
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowInsetsController insetsController = getWindow().getInsetsController();
        if (insetsController != null) {
            // 2 is Configuration.ORIENTATION_LANDSCAPE: the bars are hidden and behavior 2 lets a
            // swipe show them briefly; any other orientation shows them again.
            if (newConfig.orientation == 2) {
                insetsController.hide(WindowInsets.Type.systemBars());
                insetsController.setSystemBarsBehavior(2);
            } else {
                insetsController.show(WindowInsets.Type.systemBars());
                insetsController.setSystemBarsBehavior(1);
            }
        }
        ((Media3VideoPlayerView) this.binding4.childView).onConfigurationChanged(newConfig);
    }

    @Override 
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.d01_video_activity, null, false);
        if (rootView != null) {
            Media3VideoPlayerView videoView = (Media3VideoPlayerView) rootView;
            // The same inflated player view is passed for both view arguments.
            this.binding4 = new ActivityBinding(17, videoView, videoView);
            setContentView(rootView);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                // The mask 8 selects the light-status-bar bit and the value 0 clears it, so status
                // bar icons are drawn for a dark background.
                insetsController.setSystemBarsAppearance(ZERO_FLAG, 8);
            }
            ((Media3VideoPlayerView) this.binding4.root).setOnApplyWindowInsetsListener(new WindowInsetsListener(3));
            // Each extra reaches the view only if it is non-empty; a missing URL or product id is
            // simply not passed on.
            String videoUrl = getIntent().getStringExtra("videoUrl");
            if (!TextUtils.isEmpty(videoUrl)) {
                ((Media3VideoPlayerView) this.binding4.childView).setVideoUrl(videoUrl);
            }
            String productId = getIntent().getStringExtra("product_video");
            if (!TextUtils.isEmpty(productId)) {
                ((Media3VideoPlayerView) this.binding4.childView).setProductId(productId);
            }
            ((Media3VideoPlayerView) this.binding4.childView).setControlsVisible(getIntent().getBooleanExtra("IsNowOnAir", true));
            // The full-screen button turns the screen: mode 0 to landscape, 1 back to portrait.
            ((Media3VideoPlayerView) this.binding4.childView).setListener(mode -> setRequestedOrientation(mode == 0
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
            ((Media3VideoPlayerView) this.binding4.childView).initPlayer();
            return;
        }
        // Reached only if inflation returns null, in which case binding4 is never set.
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((Media3VideoPlayerView) this.binding4.childView).releasePlayer();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pageTracker.stop(this);
        // Only the play-when-ready flag is cleared; the player is not released here, and onResume
        // does not restart playback.
        ExoPlayer player = ((Media3VideoPlayerView) this.binding4.childView).player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ResultHandler callback = new ResultHandler(this, 9);
        this.pageTracker.start(this, callback);
    }

    @Override
    public final boolean hasDrawer() {
        return false;
    }

    /**
     * Left empty, so this screen sends no page view through this hook.
     */
    @Override 
    public final void sendSiteCatalystPageView() {
    }
}
