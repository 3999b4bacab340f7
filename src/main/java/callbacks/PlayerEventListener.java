package callbacks;

import androidx.media3.common.Player;

import jp.bravevel.shopchannel.views.Media3VideoPlayerView;

/**
 * Media3VideoPlayerView's player listener: when playback starts the view takes the audio focus,
 * and the first start is logged as a play of this screen's video.
 */
public final class PlayerEventListener implements Player.Listener {
    public final Media3VideoPlayerView view;
    public boolean playLogged;

    public PlayerEventListener(Media3VideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            return;
        }
        Media3VideoPlayerView.requestAudioFocus2(view);
        if (!playLogged) {
            playLogged = true;
            Media3VideoPlayerView.sendPlayEvent(view);
        }
    }
}
