/*
 * Exercises both directions of the host–SDK bus. setUp initializes a Dispatcher once. Host
 * requests sent through Dispatcher.postEvent should reach handlers registered on PrivetixBus.
 * Events the SDK posts, including one raised just by constructing an AbsClzFancy subclass, should
 * reach the Receiver, which records them in the static replies list.
 */
package com.privetix.addonsdk;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.privetix.addonsdk.api.PrivetixBus;
import com.privetix.addonsdk.bridge.AbsClzFancy;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;
import com.privetix.protocols.event.bridge.BridgeEvent;
import com.privetix.protocols.event.bridge.CreateInstanceEvent;

import net.qualeren.jointops.protocols.RequestInvokeEvent;
import net.qualeren.jointops.protocols.ResponInvokeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The host loads the SDK once, as the host stand-in does, and talks to it over the bus. */
@RunWith(RobolectricTestRunner.class)
public class HostBusTest {

    /**
     * Passed to initialize as the add-on's package context; it adds only a fixed add-on package
     * name on top of the wrapped application.
     */
    public static class PackageContext extends ContextWrapper {
        public PackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return "com.privetix.sdktest";
        }
    }

    /**
     * Static because the Receiver given to the one-time initialize outlives each test instance;
     * setUp clears it so every test reads only its own replies.
     */
    static final List<Object> replies = new ArrayList<Object>();

    public static class Receiver {
        public void onResult(Object event) {
            replies.add(event);
            // Acts as the host answering a creation request by setting the host instance on the
            // bridge object, which bridgeObjectAsksHostForInstance then reads back.
            if (event instanceof BridgeEvent) {
                ((AbsClzFancy) ((BridgeEvent) event).getFancyObj()).setHostInstance("made by host");
            }
        }
    }

    public static class Handler {
        final List<RequestInvokeEvent> got = new ArrayList<RequestInvokeEvent>();

        public void onEvent(RequestInvokeEvent event) {
            got.add(event);
        }
    }

    static class Widget extends AbsClzFancy {
        Widget() {
            super("com.host.Widget", "red");
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The init state is static and survives between tests, so initialize runs only for the
        // first test, and later tests reuse that setup and its Receiver.
        if (!ProxyAPI.isInited()) {
            new Dispatcher().initialize(app, new PackageContext(app), new String[]{"com.host.Container"},
                    "<host>.apk", new Bundle(), new Receiver());
        }
        replies.clear();
    }

    @Test
    public void hostRequestReachesAddonSubscriber() {
        Handler handler = new Handler();
        PrivetixBus.register(handler);
        Bundle data = new Bundle();
        data.putInt("__key_function__", 13);
        RequestInvokeEvent request = new RequestInvokeEvent("", "4", data);

        new Dispatcher().postEvent(app, request, null);

        // Unregistered before the asserts so that a failing assert cannot leave the handler on the
        // bus for later tests.
        PrivetixBus.unRegister(handler);
        assertEquals(1, handler.got.size());
        assertEquals("4", handler.got.get(0).getToken());
        assertEquals(13, ((Bundle) handler.got.get(0).getData()).getInt("__key_function__"));
    }

    @Test
    public void addonReplyReachesHostReceiver() {
        Bundle data = new Bundle();
        data.putBoolean("LOGIN_CHECK", true);

        PrivetixBus.post(new ResponInvokeEvent("", "4", data));

        assertEquals(1, replies.size());
        ResponInvokeEvent reply = (ResponInvokeEvent) replies.get(0);
        assertEquals("4", reply.getToken());
        assertEquals(true, ((Bundle) reply.getData()).getBoolean("LOGIN_CHECK"));
    }

    @Test
    public void bridgeObjectAsksHostForInstance() {
        // Nothing is posted explicitly: the test expects the AbsClzFancy constructor itself to
        // send a BridgeEvent, delivered synchronously to the Receiver before the next line runs.
        Widget widget = new Widget();

        BridgeEvent event = (BridgeEvent) replies.get(0);
        CreateInstanceEvent create = (CreateInstanceEvent) event.getDoWhatEvent();
        assertEquals("com.host.Widget", create.getClassName());
        assertEquals("red", create.getParameter());
        assertSame(widget, event.getFancyObj());
        assertEquals("made by host", widget.getHostInstance());
    }
}
