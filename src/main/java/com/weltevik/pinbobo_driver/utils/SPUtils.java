package com.weltevik.pinbobo_driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltevik.pinbobo_driver.app.AppApplication;

/**
 * The app's stored values (tokens, tenant, cached profiles) in one SharedPreferences file of the
 * running application.
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppApplication.getContext().getSharedPreferences("pinbobo_driver", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** An absent key reads as "". */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
