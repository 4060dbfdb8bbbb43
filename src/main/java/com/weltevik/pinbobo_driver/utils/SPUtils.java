package com.weltevik.pinbobo_driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltevik.pinbobo_driver.app.AppApplication;

/**
 * The app's stored values (tokens, tenant, cached profiles) in one SharedPreferences file.
 */
public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("pinbobo_driver", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(AppApplication.getContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** An absent key reads as "". */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
