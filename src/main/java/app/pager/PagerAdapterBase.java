package app.pager;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A PagerAdapter whose pages are made and shown inside a ViewPager.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    /** Adds the page for position to the pager and returns its key. */
    public abstract Object instantiateItem(ViewPager container, int position);

    /** Tells which page the pager now shows. */
    public void setPrimaryItem(ViewPager container, int position, Object object) {
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((ViewPager) container, position, object);
    }
}
