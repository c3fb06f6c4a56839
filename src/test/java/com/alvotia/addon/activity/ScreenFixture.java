package com.alvotia.addon.activity;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.common.ServerStatusChecker;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;
import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-on loaded as the host loads it, against the stand-in server; helpers for the screen tests. */
public abstract class ScreenFixture {

    public static class PackageContext extends ContextWrapper {
        public PackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return "com.alvotia.addon";
        }
    }

    Application app;

    @Before
    public void loadAddon() throws Exception {
        MallServer.start();
        MallState.reset();
        RequestUtils.clearCookies();
        AppConfig.currentUser = null;
        app = RuntimeEnvironment.getApplication();
        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", "1001");
        props.putString("com.zhwsdk.gameactivity", "com.host.GameActivity");
        props.putString("com.zhwsdk.datakey", "host-data-key");
        if (!ProxyAPI.isInited()) {
            new Dispatcher().initialize(app, new PackageContext(app), new String[]{"com.host.Container"},
                    "<host>.apk", props, null);
        } else {
            // the SDK keeps the first test's Application; each test has its own
            Field application = ProxyAPI.class.getDeclaredField("application");
            application.setAccessible(true);
            application.set(null, app);
            ProxyApi.init(app, new PackageContext(app), props);
        }
        settle();
        while (started() != null) {
        }
    }

    /** Signs demo in on the server; the add-on learns the account from the session, as HomeActivity does. */
    void login() throws Exception {
        final List<String> reply = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "demo");
        params.put("password", "123456");
        HttpClient.getInstance().post("http://m.gamemall.example/mall/apps/user_action-login.html", params,
                (status, content) -> reply.add(content));
        waitFor(() -> !reply.isEmpty());
        new ServerStatusChecker().check(app, false, code -> reply.add("status " + code));
        waitFor(() -> AppConfig.isLoggedIn());
    }

    /** The next activity the add-on started through the host. */
    static Intent started() {
        return shadowOf(HostEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
