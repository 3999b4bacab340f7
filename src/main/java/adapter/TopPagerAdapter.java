/*
 * Backs a ViewPager's pages with a caller-supplied fragment list and a parallel title array, using
 * the page position as the index into both.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The top screen's tabs: one fragment and one title a page. */
public final class TopPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public TopPagerAdapter(FragmentManager manager, List<Fragment> fragments, String[] titles) {
        // Only the page on screen is resumed; pages kept alive off screen stay started but paused.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles must have at least as many entries as the fragments, or asking for a later
        // page's title throws.
        return titles[position];
    }
}
