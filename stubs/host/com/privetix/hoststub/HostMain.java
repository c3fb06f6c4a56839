/*
 * Stand-in for the host app (the game) that loads this add-on through the SDK. Runs under
 * Robolectric: loads the add-on with Dispatcher.initialize, posts a RequestInvokeEvent for each
 * function id given in -Dhost.args through Dispatcher.postEvent, prints the replies its receiver
 * gets, and shows each activity the add-on starts (texts on screen, PNG under target/).
 * Start: mvn test -Dtest=HostMain -Dhost.args="13 8709"   (key=value after an id goes into its
 * bundle; whole numbers go in as int)
 */
package com.privetix.hoststub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.protocols.event.BusEvent;

import net.qualeren.jointops.protocols.RequestInvokeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostMain {

    static final String ADDON_PACKAGE = "com.alvotia.addon";

    /** The host's package context for the add-on; the SDK asks it for the add-on's package name. */
    public static class AddonPackageContext extends ContextWrapper {
        public AddonPackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return ADDON_PACKAGE;
        }
    }

    /** The receiver given to Dispatcher.initialize; the SDK calls onResult(Object) with each reply. */
    public static class Receiver {
        public void onResult(Object event) {
            if (event instanceof BusEvent) {
                BusEvent e = (BusEvent) event;
                print("reply " + e.getClass().getSimpleName() + " token=" + e.getToken() + " data=" + show(e.getData()));
            } else {
                print("reply " + event);
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private int shown;
    private int toasts;

    @Test
    public void run() throws Exception {
        startMallServer();

        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", System.getProperty("host.appid", "1001"));
        props.putString("com.zhwsdk.gameactivity", "com.host.GameActivity");
        props.putString("com.zhwsdk.datakey", System.getProperty("host.datakey", "host-data-key"));
        Dispatcher dispatcher = new Dispatcher();
        print("Dispatcher.initialize: add-on " + ADDON_PACKAGE + ", path <host>.apk, " + show(props));
        dispatcher.initialize(app, new AddonPackageContext(app), new String[]{"com.host.ContainerActivity"},
                "<host>.apk", props, new Receiver());
        boolean hasMain = true;
        try {
            app.getClassLoader().loadClass(ADDON_PACKAGE + ".AddonMain");
        } catch (ClassNotFoundException e) {
            hasMain = false;
        }
        print("SDK attached=" + HostEnvironment.isAttached() + ", AddonMain " + (hasMain ? "ran" : "not found"));
        settle();

        List<Bundle> requests = new ArrayList<Bundle>();
        for (String arg : System.getProperty("host.args", "").trim().split("\\s+")) {
            if (arg.isEmpty()) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq < 0) {
                Bundle data = new Bundle();
                data.putInt("__key_function__", Integer.parseInt(arg));
                requests.add(data);
            } else if (arg.substring(eq + 1).matches("-?\\d{1,9}")) {
                requests.get(requests.size() - 1).putInt(arg.substring(0, eq), Integer.parseInt(arg.substring(eq + 1)));
            } else {
                requests.get(requests.size() - 1).putString(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        int token = 0;
        for (Bundle data : requests) {
            token++;
            print("postEvent RequestInvokeEvent token=" + token + " data=" + show(data));
            dispatcher.postEvent(app, new RequestInvokeEvent("", String.valueOf(token), data), null);
            settle();
        }
        print("done");
    }

    private void startMallServer() throws Exception {
        try {
            Class.forName("com.alvotia.stub.server.MallServer").getMethod("start").invoke(null);
            print("mall server stand-in listening on 127.0.0.1:80");
        } catch (ClassNotFoundException e) {
            print("no mall server stand-in");
        }
    }

    /** Lets the main looper and the network threads run, then shows what the add-on started. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            showActivity(intent);
        }
    }

    @SuppressWarnings("unchecked")
    private void showActivity(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        print("add-on started " + name + " extras=" + show(intent.getExtras()));
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        print("  on screen: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("host.out", "target/host-screens"));
        dir.mkdirs();
        File png = new File(dir, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        print("  saved " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String show(Object data) {
        if (!(data instanceof Bundle)) {
            return String.valueOf(data);
        }
        Bundle bundle = (Bundle) data;
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(show(bundle.get(key)));
        }
        return sb.append('}').toString();
    }

    static void print(String line) {
        System.out.println("[host] " + line);
    }
}
