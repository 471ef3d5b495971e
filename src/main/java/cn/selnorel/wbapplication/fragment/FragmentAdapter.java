/*
 * Serves a fixed array of fragments to a ViewPager by index, with the page count taken from the
 * array length.
 */
package cn.selnorel.wbapplication.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages a fixed array of fragments, in array order.
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final T[] fragments;

    public FragmentAdapter(FragmentManager fm, T[] fragments) {
        // This behaviour moves only the shown page to resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; position is not range-checked here.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
