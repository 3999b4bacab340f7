/*
 * Reacts to audio focus changes for either target. Only focus value -1,
 * AudioManager.AUDIOFOCUS_LOSS, has an effect: the details screen drops its stored focus request
 * and the player view stops playing. Transient losses and gains change nothing.
 */
package fenbetro;

import android.media.AudioManager;

import jp.bravevel.shopchannel.utils.AppLog;

import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.views.Media3VideoPlayerView;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * One listener for two kinds of target: 0 the post feed screen, 1 the video player view. Kind
 * picks the cast, so target must match the kind or the cast throws ClassCastException.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final Object target;
    public final int kind;

    public AudioFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onAudioFocusChange(int focus) {
        int i = kind;
        Object obj = target;
        // A kind other than 0 or 1 matches no case, so the change is ignored.
        switch (i) {
            case 0:
                FenbetroDetailsActivity screen;
                screen = (FenbetroDetailsActivity) obj;
                // Only permanent loss clears the request; other focus values return without
                // touching the screen.
                if (focus == -1) {
                    screen.audioFocusRequest = null;
                    return;
                }
                int i2 = FenbetroDetailsActivity.initialPage;
                screen.getClass();
                return;
            case 1:
                Media3VideoPlayerView playerView;
                playerView = (Media3VideoPlayerView) obj;
                int i3 = Media3VideoPlayerView.INITIAL_VALUE;
                // Every focus change is logged, whatever its value, before the loss check.
                AppLog.d("focusChange: " + focus);
                if (focus == -1) {
                    // The player field may be null, in which case nothing is paused;
                    // setPlayWhenReady(false) pauses without releasing the player.
                    ExoPlayer player = playerView.player;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }
                return;
        }
    }
}
