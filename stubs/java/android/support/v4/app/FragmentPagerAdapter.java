// Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager as fragments.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentPagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** The page at a position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
