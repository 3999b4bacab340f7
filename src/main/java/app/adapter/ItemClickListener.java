package app.adapter;

/**
 * Single callback that reports which adapter position was clicked.
 */
public interface ItemClickListener {
    void onPositionClick(int position);
}
