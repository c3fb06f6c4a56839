package com.alvotia.addon.data;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alvotia.addon.activity.HomeActivity;
import com.alvotia.addon.activity.WebViewActivity;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpCallback;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.database.DatabaseManager;
import com.alvotia.addon.entity.ExchangeItemInfo;
import com.alvotia.addon.entity.MessageInfo;
import com.alvotia.addon.entity.MissionListDBInfo;
import com.alvotia.addon.entity.MissionListInfo;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;
import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.api.HostEnvironment;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;

import net.qualeren.jointops.protocols.RequestInvokeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-on loaded by the host as the host stand-in does it, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    public static class PackageContext extends ContextWrapper {
        public PackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return "com.alvotia.addon";
        }
    }

    private Application app;

    private static Bundle props() {
        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", "1001");
        props.putString("com.zhwsdk.gameactivity", "com.host.GameActivity");
        props.putString("com.zhwsdk.datakey", "host-data-key");
        return props;
    }

    @Before
    public void setUp() throws Exception {
        MallServer.start();
        app = RuntimeEnvironment.getApplication();
        if (!ProxyAPI.isInited()) {
            new Dispatcher().initialize(app, new PackageContext(app), new String[]{"com.host.Container"},
                    "<host>.apk", props(), null);
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // 每个测试有新的Application，SDK只记得第一个
        Field application = ProxyAPI.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, app);
        MallState.reset();
        RequestUtils.clearCookies();
        AppConfig.currentUser = null;
        DatabaseManager.getInstance(app).close();
        app.deleteDatabase("mvp.db");
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void post(int function) {
        Bundle data = new Bundle();
        data.putInt("__key_function__", function);
        data.putInt("GAME_STATUS", 24);
        new Dispatcher().postEvent(HostEnvironment.getApplication(), new RequestInvokeEvent("", "9", data), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login() throws Exception {
        final List<String> reply = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "demo");
        params.put("password", "123456");
        HttpClient.getInstance().post("http://m.gamemall.example/mall/apps/user_action-login.html", params,
                new HttpCallback() {
                    @Override
                    public void onResponse(int status, String content) {
                        reply.add(content);
                    }
                });
        waitFor(() -> !reply.isEmpty());
    }

    private List<MissionListDBInfo> missions() {
        return DatabaseManager.getInstance(app).getInfoList();
    }

    @Test
    public void loadingFetchesAppDetail() throws Exception {
        ProxyApi.initialized = false;
        ProxyApi.init(app, app, props());

        waitFor(() -> missions().size() == 4 && MallState.apps.get("1001").launches == 1);
        assertEquals("游戏5分钟", missions().get(0).getTitle());
    }

    @Test
    public void request160StartsMissionTracking() throws Exception {
        login();
        UserInfoManager.getInstance().fetchAppDetail(app, "1001", null);
        waitFor(() -> missions().size() == 4);
        // demo已完成“游戏5分钟”；已玩15分钟，第一次计时（5秒后）就完成“游戏15分钟”
        DatabaseManager.getInstance(app).addTime(15 * 60 * 1000);

        post(160);

        final MallState.Account demo = MallState.byName("demo");
        waitFor(() -> demo.pending == 30 + 20);
        assertEquals("3", DatabaseManager.getInstance(app).findIdByTypeAndCompleted("1", "0"));
        UserInfoManager.getInstance().timer.cancel();
    }

    @Test
    public void requests5And7OpenTaskPageAndDetail() {
        post(5);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", AppConfig.pendingAction);

        post(7);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.gamemall.example/mall/apps/task_action-detail_appId-1001.html",
                detail.getStringExtra("url"));
    }

    @Test
    public void personalZoneTabsGetOrdersMessagesAndTaskLog() throws Exception {
        login();
        final List<List> lists = new ArrayList<List>();
        UserInfoManager.getInstance().fetchOrderList(new ItemListCallback() {
            @Override
            public void onItemsLoaded(ArrayList items) {
                lists.add(items);
            }
        }, 1);
        UserInfoManager.getInstance().fetchMessages(new ArrayCallback() {
            @Override
            public void onArrayResult(ArrayList results) {
                lists.add(results);
            }
        }, 1);
        UserInfoManager.getInstance().fetchTaskLog(app, new ListResultCallback() {
            @Override
            public void onItemsResult(ArrayList results) {
                lists.add(results);
            }
        }, 1);
        waitFor(() -> lists.size() == 3);

        for (List list : lists) {
            if (list.get(0) instanceof ExchangeItemInfo) {
                assertEquals(2, list.size());
                assertEquals(MallState.orders.get(0).id, ((ExchangeItemInfo) list.get(0)).getId());
            } else if (list.get(0) instanceof MessageInfo) {
                assertEquals(3, list.size());
            } else {
                assertEquals("游戏5分钟", ((MissionListInfo) list.get(0)).getTitle());
            }
        }
    }

    @Test
    public void notLoggedInGives27AndServerDownGivesMinus300() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        CodeCallback balance = new CodeCallback() {
            @Override
            public void onStatusMessage(int status, String message) {
                codes.add(status);
            }
        };
        UserInfoManager.getInstance().setListener(balance);
        UserInfoManager.getInstance().initWithCallback(app, new MessageCallback() {
            @Override
            public void onMessage(int code, String msg) {
                codes.add(code);
            }
        });
        waitFor(() -> codes.size() == 2);
        assertEquals("[27, 27]", codes.toString());

        Field field = MallServer.class.getDeclaredField("server");
        field.setAccessible(true);
        com.sun.net.httpserver.HttpServer server = (com.sun.net.httpserver.HttpServer) field.get(null);
        server.stop(0);
        field.set(null, null);
        try {
            UserInfoManager.getInstance().setListener(balance);
            waitFor(() -> codes.size() == 3);
            assertEquals(-300, (int) codes.get(2));
        } finally {
            MallServer.start();
        }
    }
}
