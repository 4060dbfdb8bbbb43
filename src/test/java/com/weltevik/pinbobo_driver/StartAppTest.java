/*
 * Finds the launcher activity by asking the package manager for this package's launch intent, then
 * builds it with Robolectric and drives the main looper until the company spinner gets its adapter
 * from the test backend. It then checks the default company and that the phone field and login
 * button are shown. Last, it draws the decor view into an ARGB_8888 bitmap and saves it as a PNG
 * under target/screenshots.
 */
package com.weltevik.pinbobo_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the app as a user does, through the manifest's launcher
 * activity, against the backend stand-in, and saves a screenshot of the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void launcherShowsLoginFormWithCompanies() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Spinner spinner = activity.findViewById(R.id.spinner);
        // waitUntil idles the main looper in 100 ms steps, so the background request has time to
        // deliver before the adapter is checked.
        TestBackend.waitUntil(() -> spinner.getAdapter() != null);
        assertEquals("华东玻璃厂", ((TextView) spinner.getSelectedView()).getText().toString());
        assertTrue(activity.findViewById(R.id.et_phone).isShown() && activity.findViewById(R.id.btn_login).isShown());

        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360dp-wide xhdpi screen, which is 720 px across at xhdpi's 2x
        // density. The class's NATIVE graphics mode is what makes draw fill real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
