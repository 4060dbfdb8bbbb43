package com.weltevik.pinbobo_driver.databinding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltevik.pinbobo_driver.R;

/**
 * Holds the order screen's tab strip and the pager whose pages those tabs name. Both are looked up
 * once by id.
 */
public class FragmentOrderBinding {
    public final TabLayout tabs;
    public final ViewPager viewPager;

    public FragmentOrderBinding(View root) {
        tabs = root.findViewById(R.id.tabs);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
