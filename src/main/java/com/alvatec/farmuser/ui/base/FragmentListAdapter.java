/*
 * Serves a list of fragments handed in by the caller as ViewPager pages, one fragment for each
 * position, through FragmentStatePagerAdapter.
 */
package com.alvatec.farmuser.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<NBIBaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<NBIBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager shows nothing instead of failing.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is held by reference, so the pages follow whatever the caller's list holds at
        // call time.
        return fragments.get(position);
    }
}
