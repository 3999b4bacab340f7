package app.dialog;

/**
 * ResponseCallback calls onShown only after a notice-mail display has been counted and its time
 * recorded.
 */
public interface OnShownListener {
    public void onShown();
}
