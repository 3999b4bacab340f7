package app.dialog;

/**
 * ResponseCallback calls onShow only after a notice-mail display has been counted and its time
 * recorded.
 */
public interface OnShownListener {
    public void onShow();
}
