package app.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.ui.SearchImagePagerAdapter;
import app.ui.SwipeGestureListener;

/**
 * Gestures on a search result card's image pager. The first swipe over a product whose image list is
 * not loaded yet asks the result screen for its images; the pager still receives every touch.
 */
public final class SwipeGestureCallback extends GestureDetector.SimpleOnGestureListener {
    public final SwipeGestureListener listener;

    public SwipeGestureCallback(SwipeGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        SearchImagePagerAdapter adapter = listener.mAdapter;
        if (adapter.activity != null && adapter.product != null && adapter.product.getProdImgList() == null) {
            adapter.activity.loadProductImage(adapter);
        }
        return false;
    }
}
