/*
 * Shows a short toast through the application context, so it needs no activity but does need
 * AppApplication.onCreate to have run.
 */
package com.weltevik.pinbobo_driver.utils;

import android.widget.Toast;

import com.weltevik.pinbobo_driver.app.AppApplication;

public class Tip {
    public static void show(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
