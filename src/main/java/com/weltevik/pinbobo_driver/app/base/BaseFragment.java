/*
 * Fragment base that inflates its layout, binds it the same way BaseActivity does and calls
 * initData once the view exists. Loading and navigation calls are forwarded to the hosting
 * BaseActivity.
 */
package com.weltevik.pinbobo_driver.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates the layout from initContentView, binds it like BaseActivity does and calls initData
 * once the view exists. Loading and navigation go through the hosting BaseActivity.
 */
public abstract class BaseFragment<B> extends Fragment {
    protected B binding;

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        // The same reflective lookup as the activity, read from this fragment's direct superclass.
        binding = BaseActivity.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here so both the view and the binding exist.
        initData();
    }

    private BaseActivity<?> host() {
        // Throws if the fragment is not attached, and the cast fails if the host is not a
        // BaseActivity.
        return (BaseActivity<?>) requireActivity();
    }

    public void showLoading() {
        host().showLoading();
    }

    public void dismissLoading() {
        host().dismissLoading();
    }

    public void startActivity(Class<?> cls) {
        host().startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        host().startActivity(cls, bundle);
    }
}
