/*
 * Builds LoginActivity before each test, takes the LoginByCodeFragment from its container and
 * waits until the fragment has a tenant id from the company list. Tests type into the phone and
 * code fields, tap buttons and wait for the exact toast the fragment shows. They then read SPUtils
 * and the next started activity to see what a login stored and opened.
 */
package com.weltevik.pinbobo_driver.ui.login.fragment;

import static com.weltevik.pinbobo_driver.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.TestBackend;
import com.weltevik.pinbobo_driver.ui.MainActivity;
import com.weltevik.pinbobo_driver.ui.login.LoginActivity;
import com.weltevik.pinbobo_driver.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Company list, send code and log in, from LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByCodeFragmentTest {
    static final String EAST_DRIVER = "13800000001";

    @Rule
    public TestBackend server = new TestBackend();
    LoginActivity activity;
    LoginByCodeFragment fragment;
    Spinner spinner;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fragment = (LoginByCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        spinner = activity.findViewById(R.id.spinner);
        waitUntil(() -> fragment.tenantid != null);
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(int id, String expectedTip) {
        activity.findViewById(id).performClick();
        // The wait ends only on this exact text; any other tip makes it fail after 10 s.
        waitUntil(() -> expectedTip.equals(ShadowToast.getTextOfLatestToast()));
    }

    void sendCode(String phone) {
        type(R.id.et_phone, phone);
        click(R.id.tv_code, "发送成功");
    }

    @Test
    public void companyListFillsSpinnerAndSelectionSetsTenant() {
        // The backend lists two companies, and the first, t-east, is selected from the start.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("t-east", fragment.tenantid);
        spinner.setSelection(1);
        waitUntil(() -> "t-west".equals(fragment.tenantid));
        assertEquals("华西玻璃厂", ((TextView) spinner.getSelectedView()).getText().toString());
    }

    @Test
    public void companyListFailureShowsTip() {
        // With the backend stopped, a fresh getList request has nothing to reach.
        server.backend.stop();
        fragment.getList();
        waitUntil(() -> "发送失败,请稍后再试!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendCodeChecksPhoneThenStartsCountdown() {
        // The phone checks run in this order: empty, then malformed, then a valid number that
        // reaches the backend.
        click(R.id.tv_code, "请输入手机号！");
        type(R.id.et_phone, "12345");
        click(R.id.tv_code, "请输入正确手机号！");
        sendCode(EAST_DRIVER);
        TextView tvCode = activity.findViewById(R.id.tv_code);
        // During the countdown the button is disabled and its text ends in a seconds suffix.
        assertFalse(tvCode.isEnabled());
        assertTrue(tvCode.getText().toString().endsWith("s"));
        assertTrue(server.backend.code(EAST_DRIVER) != null);
    }

    @Test
    public void sendCodeShowsServerMessage() throws IOException {
        // The backend refuses this number. The toast shows a fixed prefix and suffix around the
        // message in between, and the button stays enabled.
        type(R.id.et_phone, "13900000000");
        activity.findViewById(R.id.tv_code).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送失败,"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(",请稍后重试"));
        assertTrue(activity.findViewById(R.id.tv_code).isEnabled());

        // A gateway's error page in place of the JSON error body
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            // 11 is the byte length of the Bad Gateway body.
            ex.sendResponseHeaders(502, 11);
            ex.getResponseBody().write("Bad Gateway".getBytes());
            ex.close();
        });
        gateway.start();
        // Requests now go to the gateway; TestBackend clears this property after the test.
        System.setProperty("rxhttp.host", "http://127.0.0.1:" + gateway.getAddress().getPort());
        // With a plain-text body in place of JSON, only the bare failure tip is shown.
        click(R.id.tv_code, "发送失败");
        gateway.stop(0);
    }

    @Test
    public void loginStoresTokenAndOpensMain() {
        sendCode(EAST_DRIVER);
        type(R.id.et_pwd, server.backend.code(EAST_DRIVER));
        activity.findViewById(R.id.btn_login).performClick();
        // An empty stored token means no login yet, so the wait ends once a token is saved.
        waitUntil(() -> !SPUtils.getInstance().getString("access_token").isEmpty());
        assertEquals("Bearer", SPUtils.getInstance().getString("token_type"));
        assertEquals("t-east", SPUtils.getInstance().getString("__tenantid"));
        // loginJson holds the whole token response, so it contains the access token.
        assertTrue(SPUtils.getInstance().getString("loginJson").contains(SPUtils.getInstance().getString("access_token")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginRefusesIncompleteForm() {
        // Form checks come in order: empty phone, malformed number, empty code, a code typed
        // before any was sent, then a missing tenant after a real code was sent.
        click(R.id.btn_login, "请输入手机号！");
        type(R.id.et_phone, "2380000000");
        click(R.id.btn_login, "请输入正确手机号！");
        type(R.id.et_phone, EAST_DRIVER);
        click(R.id.btn_login, "请输入验证码！");
        type(R.id.et_pwd, "123456");
        click(R.id.btn_login, "验证码有误,请重试");
        sendCode(EAST_DRIVER);
        // Clearing the tenant after a real code was sent isolates the tenant check.
        fragment.tenantid = null;
        click(R.id.btn_login, "数据有误,请重试");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginShowsServerRefusals() {
        sendCode(EAST_DRIVER);
        String code = server.backend.code(EAST_DRIVER);
        // Picks a six-digit code that cannot equal the real one.
        type(R.id.et_pwd, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login, "请输入正确的验证码!");
        // The same driver under the other company gets the server's account-not-found refusal.
        spinner.setSelection(1);
        waitUntil(() -> "t-west".equals(fragment.tenantid));
        type(R.id.et_pwd, code);
        click(R.id.btn_login, "所选公司下用户账号不存在，请检查重试!");
        // A refused login stores no token and starts no activity.
        assertTrue(SPUtils.getInstance().getString("access_token").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
