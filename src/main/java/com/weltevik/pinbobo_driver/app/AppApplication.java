package com.weltevik.pinbobo_driver.app;

import android.app.Application;
import android.content.Context;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Holds the application context that SPUtils and Tip use. An HTTP error that arrives after its
 * screen is gone (RxLife has dropped the callback) is only logged instead of ending the app.
 */
public class AppApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
    }

    public static Context getContext() {
        return context;
    }
}
