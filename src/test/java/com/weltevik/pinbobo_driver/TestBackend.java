package com.weltevik.pinbobo_driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.tools.DoubleUtils;
import com.weltevik.pinbobo_driver.entity.LoginCodeEntity;
import com.weltevik.pinbobo_driver.entity.LoginEntity;
import com.weltevik.pinbobo_driver.utils.SPUtils;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import rxhttp.wrapper.param.RxHttp;

/**
 * Starts the backend stand-in for one test and points the app's HTTP calls at it; helpers to let
 * the app's background calls land on the main thread.
 */
public class TestBackend extends ExternalResource {
    public Backend backend;

    @Override
    protected void before() {
        backend = Backend.start(0);
        System.setProperty("rxhttp.host", backend.url());
    }

    @Override
    protected void after() {
        System.clearProperty("rxhttp.host");
        backend.stop();
    }

    /** Runs the main looper, its clock moving on, until condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs in as a driver the way the login screen does, and stores what it stores. */
    public void login(String phone, String tenant) {
        LoginCodeEntity sent = RxHttp.get("http://backend/api/identity/account/sendLoginCode/" + phone)
                .asClass(LoginCodeEntity.class).blockingFirst();
        LoginEntity token = RxHttp.postForm("http://backend/connect/token").add("grant_type", "sms").add("phone", phone)
                .add("code", backend.code(phone)).add("msgid", sent.messageId).add("__tenantid", tenant)
                .asClass(LoginEntity.class).blockingFirst();
        SPUtils.getInstance().put("access_token", token.access_token);
        SPUtils.getInstance().put("token_type", token.token_type);
        SPUtils.getInstance().put("loginJson", JSON.toJSONString(token));
        SPUtils.getInstance().put("__tenantid", tenant);
    }

    /**
     * Taps a view that opens PictureSelector. Its double-tap guard keeps the last tap time in a
     * static field, and Robolectric's clock starts again at each test: forget the earlier tap.
     */
    public static void tapPicker(View parent, int id) throws ReflectiveOperationException {
        Field lastClickTime = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
        parent.findViewById(id).performClick();
    }
}
