/*
 * Wraps a BannerPagerAdapter2 so the pager can report more pages than the delegate really has.
 * Every position the pager passes in is folded onto the delegate's pages with position % realCount
 * before instantiateItem or destroyItem is forwarded. While delegate is null, each method returns
 * an empty default (0, "", 0.0F, null or false) or does nothing, so the pager sees an empty
 * adapter. Save and restore of state and the update callbacks do nothing.
 */
package app.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.pager.PagerAdapterBase;

public final class LoopPagerAdapter extends PagerAdapterBase {

    /**
     * Builds and removes the real pages; all forwarding goes through this field and stops when it
     * is null.
     */
    public BannerPagerAdapter2 delegate;
    /**
     * Number of distinct delegate pages. It must be above zero whenever delegate is set, since the
     * modulo divides by it; with realCount 3, pager position 7 maps to delegate page 1.
     */
    public int realCount;
    /**
     * Page count reported to the pager while a delegate is set; it can exceed realCount so the
     * same pages repeat.
     */
    public int count;


    @Override
    public final int getCount()
    {
        var adapter = delegate;
        return adapter == null ? 0 : count;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        var adapter = delegate;
        if (adapter == null)
            return "";
        int realPosition = position % realCount;
        return null;
    }

    @Override
    public final int getItemPosition(Object any) {
        return delegate == null ? 0 : -1;
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) { }
    @Override
    public final void finishUpdate(ViewGroup viewGroup) { }
    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) { }
    @Override
    public final Parcelable saveState(){ return  null; }

    @Override
    public final float getPageWidth(int position) {
        if (delegate == null)
            return 0.0F;
        int realPosition = position % realCount;
        return 1.0F;
    }

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        var adapter = delegate;
        return adapter == null ? null : adapter.instantiateItem(viewPager, position % realCount);
    }

    @Override
    public final boolean isViewFromObject(View view, Object any) {
        return delegate != null && view == any;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object any) {
        var adapter = delegate;
        if (adapter == null)
            return;
        adapter.destroyItem(viewGroup, position % realCount, any);
    }

    @Override
    public final void setPrimaryItem(ViewPager viewPager, int position, Object any)
    {
        var adapter = delegate;
        if (adapter == null)
            return;
        int realPosition = position % realCount;
    }


}
