package listener;

/**
 * A screen with a review being written: asked, when the side menu is tapped, whether to drop the
 * review (A0102MenuView.setOnDiscardPostReviewListener).
 */
public interface DiscardPostReviewListener {
    void onDiscard();
}
