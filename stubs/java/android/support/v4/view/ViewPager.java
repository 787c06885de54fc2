// Stand-in for the support library's ViewPager: shows the current page's fragment inside itself.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // Stored unclamped, unlike the support ViewPager, which clamps to the adapter's page
        // range.
        currentItem = item;
        if (adapter != null && item < adapter.getCount()) {
            adapter.getFragmentManager().beginTransaction().replace(getId(), adapter.getItem(item)).commitAllowingStateLoss();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
