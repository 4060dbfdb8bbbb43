package com.weltevik.pinbobo_driver.ui.home.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltevik.pinbobo_driver.ui.home.fragment.OrderListFragment;

/** The three order tabs; a tab's position is the TransportState its list shows. */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TAB_TITLES = {"待发货", "进行中", "已完成"};

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible tab's fragment reaches RESUMED; the other pages are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each tab gets its own OrderListFragment.
        return OrderListFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public int getCount() {
        // The title array sets the tab count, so adding a title adds a tab.
        return TAB_TITLES.length;
    }
}
