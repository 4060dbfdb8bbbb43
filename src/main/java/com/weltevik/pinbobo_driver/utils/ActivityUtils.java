package com.weltevik.pinbobo_driver.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    /**
     * Starts intent from activity, for a result when requestCode is positive, and finishes
     * activity afterwards when finish is true.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }
}
