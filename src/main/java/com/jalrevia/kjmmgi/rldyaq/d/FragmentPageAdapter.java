/*
 * Serves a list of fragments to a ViewPager: pages are added once with addFragment, and the pager
 * then asks for them by position and count.
 */
package com.jalrevia.kjmmgi.rldyaq.d;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

// The pager's pages, in the order added
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentPageAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed, and the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
