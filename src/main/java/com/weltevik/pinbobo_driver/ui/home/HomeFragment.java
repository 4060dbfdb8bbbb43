/*
 * Builds the home page as a tab strip over a ViewPager whose pages come from SectionsPagerAdapter.
 * It uses the child fragment manager because those pages are nested inside this fragment.
 */
package com.weltevik.pinbobo_driver.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseFragment;
import com.weltevik.pinbobo_driver.databinding.FragmentOrderBinding;
import com.weltevik.pinbobo_driver.ui.home.adapter.SectionsPagerAdapter;

public class HomeFragment extends BaseFragment<FragmentOrderBinding> {


    SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * Attaches an empty argument bundle, so getArguments on the new fragment is non-null.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is inflated and paints the fake_status_bar view grey; the layout
        // must contain that id or findViewById returns null here.
        view.findViewById(R.id.fake_status_bar).setBackgroundColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void initData() {
        sectionsPagerAdapter = new SectionsPagerAdapter(requireActivity(), getChildFragmentManager());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabs.setupWithViewPager(binding.viewPager);
        // Unselected tabs show grey text and the selected tab shows blue.
        binding.tabs.setTabTextColors(Color.parseColor("#FF666666"), Color.parseColor("#448EF6"));
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_order;
    }
}
