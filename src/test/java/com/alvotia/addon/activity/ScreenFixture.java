/*
 * Loads the add-on through the SDK as a host does, against the local MallServer. It gives the
 * screen tests helpers for login, host requests, started intents, view searches and main-looper
 * polling. loadAddon runs before each test: it starts the server, resets its state, clears cookies
 * and the current user, then initializes the SDK. The first time this is a full Dispatcher
 * initialization; after that it points the SDK at the new Application and runs the add-on's init
 * again. The registered Replies object collects each bus response under its token. Results arrive
 * through the main looper, so tests use settle or waitFor before asserting.
 */
package com.alvotia.addon.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotia.addon.callback.ActivityLifecycleTracker;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.common.ServerStatusChecker;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.LoginView;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;
import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;

import net.qualeren.jointops.protocols.RequestInvokeEvent;
import net.qualeren.jointops.protocols.ResponInvokeEvent;

import org.junit.After;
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

    /**
     * A context wrapper that also answers getAddonPackageName with the add-on's package. It is
     * passed as the add-on context at init.
     */
    public static class PackageContext extends ContextWrapper {
        public PackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return "com.alvotia.addon";
        }
    }

    /** The host's end of the bus: each reply under its token. */
    public static class Replies {
        public final Map<String, Bundle> byToken = new HashMap<String, Bundle>();

        /**
         * A later reply with the same token replaces the earlier one in the map.
         */
        public void onEvent(ResponInvokeEvent event) {
            byToken.put(event.getToken(), (Bundle) event.getData());
        }
    }

    protected Application app;
    protected final Replies replies = new Replies();
    /**
     * Incremented before each post, so tokens run 1, 2, 3 and so on. JUnit makes a new instance
     * per test, so numbering restarts in each test.
     */
    private int token;

    /**
     * The init bundle holds app id 1001, the game activity class name and the data key. The pay
     * URL and the server lookups in the tests rely on that app id.
     */
    protected static Bundle props() {
        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", "1001");
        props.putString("com.zhwsdk.gameactivity", "com.host.GameActivity");
        props.putString("com.zhwsdk.datakey", "host-data-key");
        return props;
    }

    @Before
    public void loadAddon() throws Exception {
        MallServer.start();
        MallState.reset();
        RequestUtils.clearCookies();
        AppConfig.currentUser = null;
        app = RuntimeEnvironment.getApplication();
        // The SDK's initialized flag is static and outlives a single test, so the full Dispatcher
        // initialize runs only once per JVM.
        if (!ProxyAPI.isInited()) {
            new Dispatcher().initialize(app, new PackageContext(app), new String[]{"com.host.Container"},
                    "<host>.apk", props(), null);
        } else {
            // the SDK keeps the first test's Application; each test has its own, used as at the first init
            Field application = ProxyAPI.class.getDeclaredField("application");
            application.setAccessible(true);
            application.set(null, app);
            // The add-on's own init and the lifecycle tracker are both applied again, because the
            // new Application carries none of the earlier one's callbacks.
            ProxyApi.init(app, new PackageContext(app), props());
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        // Lets work posted during init run and the server answer before the test begins.
        settle();
        // Drains the intents started during init, so started() in a test returns only that test's
        // own.
        while (started() != null) {
        }
        // Registered after init, so only replies produced during the test are collected.
        PrivetixBus.register(replies);
    }

    @After
    public void stopListening() {
        // Unregistering stops this instance's Replies from also receiving the next test's events.
        PrivetixBus.unRegister(replies);
    }

    /** The host posts a request through the SDK's Dispatcher; returns its token. */
    protected String post(int function, Bundle data) {
        // The function number travels inside the data bundle under __key_function__.
        data.putInt("__key_function__", function);
        String t = String.valueOf(++token);
        // settle after posting gives the add-on time to handle the request and send its reply
        // before the token is returned.
        new Dispatcher().postEvent(app, new RequestInvokeEvent("", t, data), null);
        settle();
        return t;
    }

    protected String post(int function) {
        return post(function, new Bundle());
    }

    /** Signs demo in on the server; the add-on learns the account from the session, as HomeActivity does. */
    protected void login() throws Exception {
        // Logs in directly through HttpClient, then runs the server status check. waitFor ends
        // only once AppConfig.isLoggedIn is true, so the add-on has taken up the account.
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

    /** Signs in through the login dialog's own views. */
    protected static void login(Dialog dialog, String name, String pwd) {
        LoginView view = find(dialog.getWindow().getDecorView(), LoginView.class);
        view.setUserNameAndPwd(new String[]{name, pwd});
        view.getEnterBtn().performClick();
        settle();
    }

    /** The next activity the add-on started through the host. */
    protected static Intent started() {
        // Robolectric's getNextStartedActivity removes the intent it returns. Each call gives the
        // next intent, or null when none are left.
        return shadowOf(HostEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the add-on to start a screen of this type; earlier ones are passed over. */
    protected static Intent waitForStarted(final Class<?> type) throws Exception {
        // A one-element array lets the lambda store the match it finds.
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = started();
            // Intents of other types are still taken by started() and simply dropped.
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first shown view of this type. */
    protected static <T> T find(View view, Class<T> type) {
        // Searches depth-first. isShown checks the view and all its ancestors, so a match under a
        // hidden parent is never returned.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Unlike find, it adds every match, shown or not, to out in depth-first order and returns out.
     */
    protected static <T> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    protected static List<EditText> edits(View view) {
        return collect(view, EditText.class, new ArrayList<EditText>());
    }

    /**
     * TextView subclasses such as EditText and Button are included in the result.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        for (TextView v : collect(view, TextView.class, new ArrayList<TextView>())) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /**
     * Texts of the latest dialog Robolectric recorded; assumes one exists, since getWindow is
     * called on it directly.
     */
    protected static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Runs the main looper while the stand-in server answers. */
    protected static void settle() {
        // Fifteen rounds of idling then sleeping 40 ms, about 0.6 s in all, give server threads
        // time to answer and their posted results time to run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 600 times, idling the looper and sleeping 20 ms each time, about 12 s. The
        // final assertTrue fails the test if the condition never becomes true.
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
