package app.adapter;

/**
 * Callback that reports the clicked position in a movie list.
 */
public interface MovieItemClickListener {
    void onPositionClick(int position);
}
