/*
 * Supplies MainActivity's ViewPager with two pages, HomeFragment at position 0 and MineFragment at
 * position 1, each built fresh through its newInstance factory.
 */
package com.weltevik.pinbobo_driver.ui.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.weltevik.pinbobo_driver.ui.mine.MineFragment;

public class MainFragementAdapter extends FragmentPagerAdapter {
    public MainFragementAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null; getCount keeps the pager from asking for
        // one.
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment= HomeFragment.newInstance();
                break;
            case 1:
                fragment= MineFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

}
