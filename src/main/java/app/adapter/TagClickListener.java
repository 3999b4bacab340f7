package app.adapter;

/**
 * Callback that reports the clicked position in a tag list.
 */
public interface TagClickListener {
    void onPositionClick(int position);
}
