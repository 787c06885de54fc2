package galaxy.photomixercollage.multiselect;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The picker's pages. The camera is off in PickerConfig, so the gallery is the only page.
 */
public class PickerPagerAdapter extends FragmentPagerAdapter {

    final ArrayList<Fragment> pages = new ArrayList<>();

    public PickerPagerAdapter(ImagePickerActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        pages.add(new ImagePickerFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Gallery";
    }
}
