/*
 * Holds the main layout's bottom navigation bar and page pager. Both are looked up by id once,
 * when BaseActivity.bind constructs it from the content root.
 */
package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.widget.bottomnavigationbar.BottomNavigationBar;

public class ActivityMainBinding {
    public final BottomNavigationBar navView;
    public final ViewPager navViewpager;

    public ActivityMainBinding(View root) {
        navView = root.findViewById(R.id.nav_view);
        navViewpager = root.findViewById(R.id.nav_viewpager);
    }
}
