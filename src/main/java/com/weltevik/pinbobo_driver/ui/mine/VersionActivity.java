/*
 * Screen that shows the installed app's version name. It extends BaseActivity raw, so no binding
 * is made, and it finds its text view by id.
 */
package com.weltevik.pinbobo_driver.ui.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.app.base.BaseActivity;

/** Shows the installed version name of the app. */
public class VersionActivity extends BaseActivity {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_version;
    }

    @Override
    public void initData() {
        setTitle("版本信息");
        enableDefaultBack();
        try {
            // The lookup is for this app's own package, so NameNotFoundException is rethrown
            // unchecked instead of being handled.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
