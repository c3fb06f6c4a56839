/*
 * Stand-in for the host app (the game) that loads this add-on through the SDK. Runs under
 * Robolectric: starts the game's screen, loads the add-on from it with Dispatcher.initialize, posts a
 * RequestInvokeEvent for each function id given in -Dhost.args through Dispatcher.postEvent, prints
 * the replies its receiver gets, and shows each activity the add-on starts (texts on screen, PNG under
 * target/), pausing and resuming screens as the phone does; a start of another app's screen is printed.
 * Start: mvn test -Dtest=HostMain -Dhost.args="13 8709"   (key=value after an id goes into its
 * bundle as a string, key:int=value as an int). A person's steps on the top window (dialog or screen) may
 * stand between the requests: click:TEXT, type:HINT=VALUE (VALUE sms:PHONE is the code the stand-in
 * server texted to PHONE), back, wait:SECONDS (time passes in the game, as on a clock), swipe:up and
 * swipe:down (a finger swipes the top window's list as far as it scrolls; at its top, swipe:down pulls
 * it down); click:#NAME clicks the view with id NAME.
 */
package com.privetix.hoststub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;

import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.protocols.event.BusEvent;
import com.host.GameActivity;

import net.qualeren.jointops.protocols.RequestInvokeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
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
    /** the open screens, the game's first */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final java.util.Map<Activity, ActivityController<?>> controllers =
            new java.util.HashMap<Activity, ActivityController<?>>();
    /** the screen the phone has resumed */
    private Activity resumed;
    /** screen -> the screen that started it for a result, and the request's intent */
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<Activity, Object[]>();
    private Dialog dialog;
    private android.widget.PopupWindow popup;
    private boolean showed;

    @Test
    public void run() throws Exception {
        MallServer.start();
        print("mall server stand-in listening on 127.0.0.1:80");

        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", System.getProperty("host.appid", "1001"));
        props.putString("com.zhwsdk.gameactivity", "com.host.GameActivity");
        props.putString("com.zhwsdk.datakey", System.getProperty("host.datakey", "host-data-key"));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        activities.add(game.get());
        controllers.put(game.get(), game);
        resumed = game.get();
        Dispatcher dispatcher = new Dispatcher();
        print("Dispatcher.initialize: add-on " + ADDON_PACKAGE + ", path <host>.apk, " + show(props));
        dispatcher.initialize(game.get(), new AddonPackageContext(game.get()), new String[]{"com.host.ContainerActivity"},
                "<host>.apk", props, new Receiver());
        boolean hasMain = true;
        try {
            app.getClassLoader().loadClass(ADDON_PACKAGE + ".AddonMain");
        } catch (ClassNotFoundException e) {
            hasMain = false;
        }
        print("SDK attached=" + HostEnvironment.isAttached() + ", AddonMain " + (hasMain ? "ran" : "not found"));
        settle();

        List<Object> requests = new ArrayList<Object>();
        Bundle last = null;
        for (String arg : System.getProperty("host.args", "").trim().split("\\s+")) {
            if (arg.isEmpty()) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (arg.startsWith("click:") || arg.startsWith("type:") || arg.startsWith("wait:") || arg.startsWith("swipe:")
                    || arg.equals("back")) {
                requests.add(arg);
            } else if (eq < 0) {
                last = new Bundle();
                last.putInt("__key_function__", Integer.parseInt(arg));
                requests.add(last);
            } else if (arg.substring(0, eq).endsWith(":int")) {
                last.putInt(arg.substring(0, eq - 4), Integer.parseInt(arg.substring(eq + 1)));
            } else {
                last.putString(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        int token = 0;
        for (Object request : requests) {
            if (request instanceof String) {
                step((String) request);
                continue;
            }
            Bundle data = (Bundle) request;
            token++;
            print("postEvent RequestInvokeEvent token=" + token + " data=" + show(data));
            dispatcher.postEvent(app, new RequestInvokeEvent("", String.valueOf(token), data), null);
            settle();
        }
        print("done");
    }

    /** Two seconds pass, on the add-on's clock and for the network threads. */
    private static void pump() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Lets the main looper and the network threads run, then shows what the add-on started. */
    private void settle() throws Exception {
        pump();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // the starts, oldest first; the two lists of starts hold the same ones
        List<ShadowActivity.IntentForResult> starts = new ArrayList<ShadowActivity.IntentForResult>();
        ShadowActivity.IntentForResult start;
        while ((start = shadowOf(activities.get(0)).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            starts.add(0, start);
        }
        for (ShadowActivity.IntentForResult next : starts) {
            if (next.intent.getComponent() == null) {
                print("add-on opens " + next.intent.getAction() + " " + next.intent.getDataString());
                continue;
            }
            Activity from = activities.get(activities.size() - 1);
            if (resumed != null) {
                controllers.get(resumed).pause();
            }
            Activity started = showActivity(next.intent);
            if (next.requestCode >= 0) {
                resultTo.put(started, new Object[]{from, next.intent});
            }
        }
        boolean closed = false;
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.isFinishing()) {
                closed = true;
                activities.remove(activity);
                print("add-on closed " + activity.getClass().getName());
                ActivityController<?> controller = controllers.remove(activity);
                if (activity == resumed) {
                    controller.pause();
                    resumed = null;
                }
                Object[] to = resultTo.remove(activity);
                if (to != null) {
                    shadowOf((Activity) to[0]).receiveResult((Intent) to[1],
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                controller.stop().destroy();
            }
        }
        if (closed) {
            Activity below = activities.get(activities.size() - 1);
            if (below != resumed) {
                controllers.get(below).resume();
                resumed = below;
            }
            settle();
            return;
        }
        Dialog latest = showingDialog();
        if (latest != null && latest != dialog) {
            dialog = latest;
            print("add-on shows a dialog");
            showWindow(dialog.getWindow().getDecorView(), "dialog");
        }
        android.widget.PopupWindow latestPopup = shadowOf(app).getLatestPopupWindow();
        if (latestPopup != null && latestPopup != popup && latestPopup.isShowing()) {
            popup = latestPopup;
            print("add-on shows a popup");
            showWindow(popup.getContentView(), "popup");
        }
    }

    /** A person's step on the top window: the showing dialog, else the newest open screen. */
    private void step(String step) throws Exception {
        print("step " + step);
        showed = false;
        if (step.startsWith("wait:")) {
            for (int i = Integer.parseInt(step.substring(5)); i > 0; i--) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                Thread.sleep(1000);
            }
        } else if (step.startsWith("swipe:")) {
            AbsListView list = (AbsListView) first(top(), v -> v instanceof AbsListView);
            if (list == null) {
                throw new IllegalStateException("no list on the top window");
            }
            int direction = step.equals("swipe:up") ? 1 : -1;
            drag(list, direction, !list.canScrollList(direction));
        } else if (step.equals("back")) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            } else if (showingDialog() != null) {
                showingDialog().onBackPressed();
            } else {
                activities.get(activities.size() - 1).onBackPressed();
            }
        } else if (step.startsWith("click:")) {
            String text = step.substring(6);
            View view = text.startsWith("#") ? top().findViewById(app.getResources().getIdentifier(
                    text.substring(1), "id", ADDON_PACKAGE)) : find(top(), text, false);
            if (view == null) {
                throw new IllegalStateException("nothing to click on the top window: " + text);
            }
            while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.isClickable()) {
                view.performClick();
            } else {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        } else {
            int eq = step.indexOf('=');
            String value = step.substring(eq + 1);
            if (value.startsWith("sms:")) {
                value = MallState.codes.get(value.substring(4));
            }
            View box = find(top(), step.substring(5, eq), true);
            if (box == null) {
                throw new IllegalStateException("no edit box on the top window: " + step.substring(5, eq));
            }
            ((EditText) box).setText(value);
        }
        settle();
        if (showed) {
            return;
        } else if (popup != null && popup.isShowing()) {
            showWindow(popup.getContentView(), "popup");
        } else if (showingDialog() != null) {
            showWindow(showingDialog().getWindow().getDecorView(), "dialog");
        } else if (activities.size() > 1) {
            Activity activity = activities.get(activities.size() - 1);
            showWindow(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        }
    }

    private View top() {
        return popup != null && popup.isShowing() ? popup.getContentView()
                : showingDialog() != null ? showingDialog().getWindow().getDecorView()
                : activities.get(activities.size() - 1).getWindow().getDecorView();
    }

    /** The newest dialog that is still showing. */
    private static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * A finger swipes the list (direction 1 shows the rows below it, -1 those above), a tenth of its
     * height at a time over eight tenths; it stops once the list has reached its edge, unless it
     * pulls from there; it holds still and lets go.
     */
    private static void drag(AbsListView list, int direction, boolean pull) {
        // near the right edge, off the rows' clickable texts and images, which would take the touch
        float x = list.getWidth() * 0.95f;
        // on the rows: a short list takes no touch below its last one
        float y = direction > 0 ? Math.min(list.getHeight() * 0.9f,
                list.getChildAt(list.getChildCount() - 1).getBottom() - 1) : list.getHeight() * 0.1f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int moves = 0; moves < 8 && (pull || list.canScrollList(direction)); moves++) {
            y -= direction * list.getHeight() / 10f;
            touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private static void touch(View view, long down, int action, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first shown view whose text (or, for an edit box, hint) is the given one. */
    private static View find(View view, String text, boolean hint) {
        return first(view, v -> v instanceof TextView
                && text.equals(String.valueOf(hint ? ((TextView) v).getHint() : ((TextView) v).getText())));
    }

    /** The first shown view, in the order the window draws them, that matches. */
    private static View first(View view, java.util.function.Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity showActivity(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        print("add-on started " + name + " extras=" + show(intent.getExtras()));
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
        Activity activity = controller.get();
        activities.add(activity);
        controllers.put(activity, controller);
        resumed = activity;
        pump();
        showWindow(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    /** Prints the texts shown in a window and saves it as a PNG. */
    private void showWindow(View root, String name) throws Exception {
        showed = true;
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        print("  on screen: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("host.out", "target/host-screens"));
        dir.mkdirs();
        File png = new File(dir, (++shown) + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        print("  saved " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            texts.add("page " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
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
