/*
 * The tests sign a driver in through TestBackend, build MainActivity, switch to the Mine tab and
 * wait until MineFragment has both shown the profile and stored it under SPUtils key "user". Each
 * test then starts from that state: open taps a row, checks which activity the tap asked for and
 * builds that activity from the same Intent. The SPUtils store carries the profile between
 * screens, and stopping server.backend part-way through makes the later screens rely on stored or
 * built-in data. The fields main, controller and mine are only set in openMine, so every test
 * relies on it having run first.
 */
package com.weltevik.pinbobo_driver.ui.mine;

import static com.weltevik.pinbobo_driver.TestBackend.tapPicker;
import static com.weltevik.pinbobo_driver.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.TestBackend;
import com.weltevik.pinbobo_driver.entity.UserInfo;
import com.weltevik.pinbobo_driver.ui.MainActivity;
import com.weltevik.pinbobo_driver.ui.login.LoginActivity;
import com.weltevik.pinbobo_driver.ui.other.WebViewActivity;
import com.weltevik.pinbobo_driver.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import rxhttp.wrapper.param.RxHttp;

/** Profile, avatar, statements, version and log out, from the Mine tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public TestBackend server = new TestBackend();
    /**
     * JUnit gives each test a new empty folder and deletes it afterwards; it holds the avatar file
     * the upload test creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ActivityController<MainActivity> controller;
    MainActivity main;
    View mine;

    @Before
    public void openMine() {
        // The login is done before the activity is built, so MainActivity is created with that
        // driver already signed in.
        server.login("13800000001", "t-east");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(1).performClick();
        // If several MineFragment instances are attached, the last one wins; if none is, mine
        // stays null and the wait below fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.requireView();
            }
        }
        // The profile arrives asynchronously, so this waits for both the name on screen and the
        // stored "user" entry; tests that read "user" depend on the second condition.
        waitUntil(() -> !text(mine, R.id.tv_name).isEmpty() && !SPUtils.getInstance().getString("user").isEmpty());
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // parent has no view with that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a row of the Mine tab and opens the screen it starts. */
    <T extends Activity> T open(int row, Class<T> screen) {
        mine.findViewById(row).performClick();
        // Robolectric removes the intent from the started-activity queue here, so a second call
        // sees the next start, or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building with the very Intent the tap produced passes its extras, such as a title or
        // statement kind, to the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void profileComesFromServerThenFromCache() {
        assertEquals("李明", text(mine, R.id.tv_name));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals("华东玻璃厂", text(mine, R.id.tv_company));
        // The signed-in phone must also be stored under "loginUser", separately from the "user"
        // profile.
        assertTrue(SPUtils.getInstance().getString("loginUser").contains("13800000001"));

        ((TextView) mine.findViewById(R.id.tv_name)).setText("");
        server.backend.stop();
        controller.pause().resume();
        assertEquals("李明", text(mine, R.id.tv_name));
    }

    @Test
    public void pickedAvatarUploadsAndIsCached() throws Exception {
        PersonalInfoActivity info = open(R.id.iv_ava, PersonalInfoActivity.class);
        assertEquals("账号", info.getTitle().toString());
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_renickname));

        tapPicker(info.getWindow().getDecorView(), R.id.iv_head_icon);
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // A result with only a content path and no compressed path is rejected with the "data is
        // wrong, please retry" toast and uploads nothing.
        LocalMedia noCompressed = new LocalMedia();
        noCompressed.setPath("content://media/1");
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(noCompressed))));
        assertEquals("数据有误，请重试", ShadowToast.getTextOfLatestToast());

        File avatar = folder.newFile("avatar.jpg");
        // Three known bytes let the download below check the round trip: bytes 1, 2 and 3 decode
        // to a three-character string, so length 3 means the stored file came back whole.
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        LocalMedia cropped = new LocalMedia();
        cropped.setCompressPath(avatar.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(cropped))));
        // The upload reply's url points under /api/Common/sitefile/, so the stored profile only
        // contains that path once the new avatar has been saved.
        waitUntil(() -> SPUtils.getInstance().getString("user").contains("/api/Common/sitefile/"));
        Object url = JSON.parseObject(SPUtils.getInstance().getString("user"), UserInfo.class).extraProperties.Avatar;
        // Fetches the avatar URL from the saved profile and blocks on the result of the request.
        assertEquals(3, RxHttp.get(url.toString()).asString().blockingFirst().length());

        // No cached profile: the new avatar is still kept
        SPUtils.getInstance().put("user", "");
        PersonalInfoActivity uncached = open(R.id.iv_ava, PersonalInfoActivity.class);
        shadowOf(uncached).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(cropped))));
        waitUntil(() -> SPUtils.getInstance().getString("user").contains("/api/Common/sitefile/"));
    }

    @Test
    public void statementsShowServerTextOrBuiltInTextAndWalkBack() {
        WebViewActivity agreement = open(R.id.rl_agreement, WebViewActivity.class);
        assertEquals("用户协议", agreement.getTitle().toString());
        ShadowWebView web = shadowOf((WebView) agreement.findViewById(R.id.web_view));
        // The statement text is loaded after a network answer, so the test waits for
        // loadDataWithBaseURL instead of reading it at once.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.startsWith("<h3>用户协议</h3>"));
        // Two history entries make the WebView able to go back, so the back press below must call
        // goBack once and leave the activity open.
        web.pushEntryToHistory("https://a.example/1");
        web.pushEntryToHistory("https://a.example/2");
        agreement.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(agreement.isFinishing());

        // With the backend stopped, the privacy screen can only show built-in text, recognised
        // here by its content div.
        server.backend.stop();
        WebViewActivity privacy = open(R.id.rl_privacy, WebViewActivity.class);
        ShadowWebView privacyWeb = shadowOf((WebView) privacy.findViewById(R.id.web_view));
        waitUntil(() -> privacyWeb.getLastLoadDataWithBaseURL() != null);
        assertTrue(privacyWeb.getLastLoadDataWithBaseURL().data.contains("<div class='content contentin'>"));
        // No history was pushed on this WebView, so back finishes the activity instead of going
        // back.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());

        WebViewActivity about = open(R.id.rl_about_us, WebViewActivity.class);
        assertEquals("关于我们", about.getTitle().toString());
        // Runs the main looper for one second of fake time; the About Us screen must still not
        // have called loadDataWithBaseURL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void versionRowShowsAppVersion() {
        VersionActivity version = open(R.id.rl_ver, VersionActivity.class);
        assertEquals("当前版本：1.0.0", text(version.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void logoutClearsStoreAndReturnsToLogin() {
        // Logging out must empty both the token and the profile in SPUtils, start LoginActivity
        // and finish MainActivity.
        mine.findViewById(R.id.tv_logout).performClick();
        assertTrue(SPUtils.getInstance().getString("access_token").isEmpty());
        assertTrue(SPUtils.getInstance().getString("user").isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
