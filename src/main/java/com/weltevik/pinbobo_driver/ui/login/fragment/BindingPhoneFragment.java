/*
 * A BaseFragment subclass that returns layout id 0 from initContentView and does nothing in
 * initData.
 */
package com.weltevik.pinbobo_driver.ui.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltevik.pinbobo_driver.app.base.BaseFragment;

public class BindingPhoneFragment extends BaseFragment {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData() {

    }
}
