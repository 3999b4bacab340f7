package events;

/**
 * Told by Media3VideoPlayerView's full-screen button which screen mode to switch to: 0 full screen
 * (landscape), 1 back to portrait.
 */
public interface BannerLoadListener {

    void onScreenModeChange(int mode);
}
