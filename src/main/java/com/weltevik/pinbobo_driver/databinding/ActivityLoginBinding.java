package com.weltevik.pinbobo_driver.databinding;

import android.view.View;

/** activity_login: the code reads none of its views. */
public class ActivityLoginBinding {
    public ActivityLoginBinding(View root) {
    }
}
