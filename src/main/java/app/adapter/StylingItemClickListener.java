package app.adapter;

/**
 * Callback that reports the clicked position in a styling list.
 */
public interface StylingItemClickListener {
    void onPositionClick(int position);
}
