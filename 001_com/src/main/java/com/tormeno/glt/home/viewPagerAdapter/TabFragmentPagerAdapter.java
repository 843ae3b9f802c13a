/*
 * Serves fragments from a list the caller supplies, one page per entry by index.
 */
package com.tormeno.glt.home.viewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, held by reference; later changes to it show up in getItem and
     * getCount.
     */
    private final List<Fragment> mList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
