package app.listeners;

/**
 * Told which row of a list of search conditions (MultiTypeItemAdapter type 1) was tapped to remove it.
 */
public interface BrandFilterListener {
    void onPositionClick(int position);
}
