/*
 * Hosts the login screen: it gives BaseActivity the activity_login layout through initContentView,
 * and when initData runs it places a new LoginByCodeFragment in the fragmentContainer view, where
 * the code-based login takes place.
 */
package com.weltevik.pinbobo_driver.ui.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseActivity;
import com.weltevik.pinbobo_driver.databinding.ActivityLoginBinding;
import com.weltevik.pinbobo_driver.ui.login.fragment.LoginByCodeFragment;
import com.weltevik.pinbobo_driver.utils.StatusBarUtil;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    LoginByCodeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The status bar is adjusted only after the base class has finished its own onCreate.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        preLogin();

    }

    private void preLogin() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new instance is made on every call, and replace removes whatever the container held,
        // so only the newest fragment remains.
        fragment = new LoginByCodeFragment();

        ft.replace(R.id.fragmentContainer, fragment);
        ft.commit();
    }
}
