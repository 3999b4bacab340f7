/*
 * Wraps a Media3 PlayerView with a restyled controller and an ExoPlayer that is built lazily from
 * a URL. The constructor inflates the layout, adjusts the built-in controller and adds a
 * full-screen button. Callers then set the URL and product id, call initPlayer, and later call
 * releasePlayer. Detaching from the window also releases any player still held. Audio focus is
 * requested through the static helper and given up on both release paths, and the static
 * play-event helper reports playback under a label chosen from the hosting activity. The player
 * field is the shared state: null means there is no player, and each method that creates or frees
 * it checks the field first.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import app.text.span.ViewFinder;
import fenbetro.AudioFocusListener;
import callbacks.PlayerEventListener;
import events.BannerLoadListener;
import app.listeners.ClickHandler;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;

public class Media3VideoPlayerView extends FrameLayout {
    public final Context context;
    public final PlayerView playerView;
    public final DefaultTimeBar timeBar;
    public final LinearLayout timeContainer;
    public final ImageButton fullScreenButton;
    /**
     * One instance is used as the focus-change listener in both the request and the abandon paths,
     * which ties the two requests together.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this, 1);
    public String videoUrl;
    public String productId;
    /**
     * Null until initPlayer builds it, and set back to null by releasePlayer and
     * onDetachedFromWindow so that a later initPlayer can build a new one.
     */
    public ExoPlayer player;
    public BannerLoadListener listener;
    public static final int INITIAL_VALUE = 0;


    public Media3VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.media3_video_player_view, this, true);

        playerView = findViewById(R.id.media3VideoPlayerView);

        // The controller children are looked up by the ids of Media3's default controller layout,
        // so these lookups rely on that layout keeping those ids.
        View contentView = playerView.findViewById(R.id.exo_controller);
        timeBar = contentView.findViewById(R.id.exo_progress);
        View bottomBar = contentView.findViewById(R.id.exo_bottom_bar);
        timeContainer = contentView.findViewById(R.id.exo_time);
        ViewGroup basicControls = contentView.findViewById(R.id.exo_basic_controls);
        View settingButton = contentView.findViewById(R.id.exo_settings);


        bottomBar.setBackgroundColor(context.getColor(android.R.color.transparent));
        // GONE rather than INVISIBLE, so the settings button also gives up its space in the
        // controls row.
        settingButton.setVisibility(View.GONE);


        // The button is created in code instead of in the layout, and onConfigurationChanged later
        // swaps its drawable by orientation.
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setBackgroundResource(R.drawable.d_btn_movie_full_screen);
        fullScreenButton.setOnClickListener(new ClickHandler(this, 24));

        // フルスクリーンボタンをコントロールに追加
        basicControls.addView(fullScreenButton);
    }

    /**
     * Static and takes the view as an argument. It requests full gain focus for media usage with
     * movie content, and later focus changes go to the view's shared listener; the result of the
     * request is not checked.
     */
    public static void requestAudioFocus2(Media3VideoPlayerView media3VideoPlayerView) {
        AudioManager audioManager = (AudioManager) (media3VideoPlayerView.getContext()).getSystemService(Context.AUDIO_SERVICE);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();

        AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(media3VideoPlayerView.audioFocusListener).build();

        audioManager.requestAudioFocus(focusRequest);
    }

    public static void sendPlayEvent(Media3VideoPlayerView media3VideoPlayerView) {
        // The label depends on the runtime class of the context given to the constructor. A
        // specific label applies only when that context is exactly the product-detail or on-air
        // activity, so a wrapped context or any other screen falls through to the Program label.
        String className = media3VideoPlayerView.context.getClass().getName();
        if (TextUtils.equals(className, C02ProductDetailActivity.class.getName())) {
            ViewFinder.trackProductEvent(media3VideoPlayerView.productId, "event30", "eVar46", "ProdDetail-MoviePlay", false, true);
        } else if (TextUtils.equals(className, D0101ProgramOnAirActivity.class.getName())) {
            ViewFinder.trackProductEvent(media3VideoPlayerView.productId, "event30", "eVar46", "RealTime-MoviePlay", false, true);
        } else {
            ViewFinder.trackProductEvent(media3VideoPlayerView.productId, "event30", "eVar46", "Program-MoviePlay", false, true);
        }
    }

    /**
     * Builds a request with the same usage, content type, gain and listener as requestAudioFocus2,
     * and passes it to abandonAudioFocusRequest.
     */
    public final void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();

        AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(audioAttributes).setOnAudioFocusChangeListener(audioFocusListener).build();

        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public final void initPlayer() {
        // Precondition: setVideoUrl must be called first, and a missing URL raises an error
        // instead of being ignored.
        if (videoUrl == null) {
            throw new IllegalStateException("Video Url is not found");
        }
        // Repeated calls while a player exists do nothing, so a second player is never created.
        if (player != null) {
            return;
        }

        ExoPlayer.Builder builder2 = new ExoPlayer.Builder(context);
        // Both the back and forward seek steps are 10000 ms, that is ten seconds.
        builder2.setSeekBackIncrementMs(10000L);
        builder2.setSeekForwardIncrementMs(10000L);
        player = builder2.build();

        // The player is attached to the view before the media item is set, so the view stays bound
        // even when the item is rejected below.
        playerView.setPlayer(player);

        // When setMediaItem throws IllegalStateException, the method returns before prepare and
        // before the listener is added. The player field stays non-null, so later initPlayer calls
        // return early until releasePlayer clears it.
        try {
            player.setMediaItem(MediaItem.fromUri(videoUrl));
        } catch (IllegalStateException noHlsModule) {
            // An HLS stream needs media3-exoplayer-hls, which the build lacks (not served; README): it stays unplayed.
            return;
        }
        player.prepare();

        player.addListener(new PlayerEventListener(this));
    }

    public final void releasePlayer() {
        // Does nothing when there is no player, so calling it before initPlayer or a second time
        // has no effect.
        if (player != null) {
            abandonAudioFocus();
            abandonAudioFocus();
            if (player != null) {
                // Stops playback and clears the current cues before the player is released.
                player.stop();
            }
            // Clearing the field lets a later initPlayer build a fresh player.
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }


    /**
     * Passing true hides the rewind and fast-forward buttons and makes the time bar and time text
     * INVISIBLE, which keeps their space. Passing false shows them all again.
     */
    public final void setControlsVisible(boolean visible) {

        PlayerView view = playerView;
        view.setShowRewindButton(!visible);
        view.setShowFastForwardButton(!visible);

        ((View) timeBar).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        timeContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Landscape gets the scale-fit drawable, and any other orientation gets the full-screen
        // drawable.
        final int resId = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.drawable.d_btn_movie_scale_fit : R.drawable.d_btn_movie_full_screen;
        this.fullScreenButton.setBackgroundResource(resId);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Gives up focus and frees the player before super runs. Unlike releasePlayer, it does not
        // call stop first.
        if (this.player != null) {
            abandonAudioFocus();
            this.player.release();
            this.player = null;
        }
        super.onDetachedFromWindow();
    }

    public void setListener(BannerLoadListener listener) {
        this.listener = listener;
    }

    public void setProductId(String str) {
        this.productId = str;
    }

    /**
     * Only stored here; it takes effect at the next initPlayer that builds a player, not on one
     * already running.
     */
    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }
}
