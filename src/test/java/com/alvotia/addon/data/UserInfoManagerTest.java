/*
 * Exercises UserInfoManager, DatabaseManager and ProxyApi init once the fixture has loaded the
 * add-on. JUnit runs the superclass's @Before first, so freshData wipes the server state and
 * mission database that loading produced. The tests cover app detail fetching into the missions
 * table, host requests 1, 5, 7 and 160, and status codes for a logged-out user and an unreachable
 * server. They also cover parsing of empty and null data and the closing of every cursor the
 * database reads open.
 */
package com.alvotia.addon.data;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.alvotia.addon.activity.HomeActivity;
import com.alvotia.addon.activity.ScreenFixture;
import com.alvotia.addon.activity.WebViewActivity;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.database.DatabaseManager;
import com.alvotia.addon.entity.ExchangeItemInfo;
import com.alvotia.addon.entity.MissionListDBInfo;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-on loaded by the host as the host stand-in does it, against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest extends ScreenFixture {

    @Before
    public void freshData() {
        // what loading the add-on did (a launch on the server, missions in the database) is wiped
        MallState.reset();
        // The database is closed before its file is deleted, so no open handle still points at the
        // removed file.
        DatabaseManager.getInstance(app).close();
        app.deleteDatabase("mvp.db");
    }

    private List<MissionListDBInfo> missions() {
        return DatabaseManager.getInstance(app).getInfoList();
    }

    @Test
    public void loadingFetchesAppDetail() throws Exception {
        // Clearing the flag lets init run again as on a first load.
        ProxyApi.initialized = false;
        ProxyApi.init(app, app, props());

        // Init must fetch the app detail: four missions stored, and one launch counted on the
        // server for app 1001.
        waitFor(() -> missions().size() == 4 && MallState.apps.get("1001").launches == 1);
        assertEquals("游戏5分钟", missions().get(0).getTitle());
    }

    @Test
    public void request160StartsMissionTracking() throws Exception {
        login();
        // Fetching the app detail with a null callback fills the missions table for the logged-in
        // demo user.
        UserInfoManager.getInstance().fetchAppDetail(app, "1001", null);
        waitFor(() -> missions().size() == 4);
        // demo已完成“游戏5分钟”；已玩15分钟，第一次计时（5秒后）就完成“游戏15分钟”
        DatabaseManager.getInstance(app).addTime(15 * 60 * 1000);

        Bundle status = new Bundle();
        // Function 160 with GAME_STATUS 24 starts the mission timing checked below.
        status.putInt("GAME_STATUS", 24);
        post(160, status);

        final MallState.Account demo = MallState.byName("demo");
        // Waits for demo's pending total on the server to reach 50, written as the two amounts it
        // is made of. Mission id 3 is then the first of type 1 still not completed.
        waitFor(() -> demo.pending == 30 + 20);
        assertEquals("3", DatabaseManager.getInstance(app).findIdByTypeAndCompleted("1", "0"));
        // The timer is cancelled so it does not keep firing into later tests.
        UserInfoManager.getInstance().timer.cancel();
    }

    @Test
    public void requests5And7OpenTaskPageAndDetail() throws Exception {
        // Request 5 starts HomeActivity and sets pendingAction to "2". Request 7 opens app 1001's
        // task detail page in WebViewActivity.
        post(5);
        Intent page = started();
        assertEquals(HomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", AppConfig.pendingAction);

        post(7);
        Intent detail = started();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.gamemall.example/mall/apps/task_action-detail_appId-1001.html",
                detail.getStringExtra("url"));
    }

    @Test
    public void notLoggedInGives27AndServerDownGivesMinus300() throws Exception {
        final List<Integer> codes = new ArrayList<Integer>();
        // Without login, both the balance and the uncollected-message callbacks report 27.
        CodeCallback balance = new CodeCallback() {
            @Override
            public void onStatusMessage(int status, String message) {
                codes.add(status);
            }
        };
        UserInfoManager.getInstance().fetchPoint(balance);
        UserInfoManager.getInstance().fetchUnCollected(app, new MessageCallback() {
            @Override
            public void onMessage(int code, String msg) {
                codes.add(code);
            }
        });
        waitFor(() -> codes.size() == 2);
        assertEquals("[27, 27]", codes.toString());

        // Stops the local HTTP server through its private static field and nulls the field, so the
        // next request finds nothing listening. The finally starts it again for later tests.
        Field field = MallServer.class.getDeclaredField("server");
        field.setAccessible(true);
        com.sun.net.httpserver.HttpServer server = (com.sun.net.httpserver.HttpServer) field.get(null);
        server.stop(0);
        field.set(null, null);
        try {
            UserInfoManager.getInstance().fetchPoint(balance);
            waitFor(() -> codes.size() == 3);
            // With no server reachable, the balance callback gets -300.
            assertEquals(-300, (int) codes.get(2));
        } finally {
            MallServer.start();
        }
    }

    @Test
    public void failedBalanceWithoutListenerAndEmptyMessagePage() throws Exception {
        UserInfoManager manager = UserInfoManager.getInstance();
        // With no point listener set, a failed balance response (-1 and no body) must still be
        // handled.
        manager.pointListener = null;
        new UserPointCallback(manager).onResponse(-1, null);

        final List<Object> got = new ArrayList<Object>();
        // A code "0" reply whose data is an empty string gives the callback one empty list,
        // printed as [[]].
        new MessageListResponse(manager, result -> got.add(result)).onResponse(1, "{\"code\":\"0\",\"data\":\"\"}");
        assertEquals("[[]]", got.toString());
    }

    @Test
    public void exchangeRecordWithNullAndMissingKeys() throws Exception {
        // A null id and the missing keyNum and express keys come out as empty strings, so the
        // joined line has empty fields.
        ExchangeItemInfo item = (ExchangeItemInfo) UserInfoManager.getInstance()
                .parseOrderList("[{\"id\":null,\"productName\":\"礼包\",\"date\":\"2024-01-01\"}]").get(0);
        assertEquals("|礼包||2024-01-01|", item.getId() + "|" + item.getProductName() + "|"
                + item.getKeyNum() + "|" + item.getDate() + "|" + item.getExpress());
    }

    @Test
    public void databaseReadsCloseTheirCursors() throws Exception {
        final List<Cursor> cursors = new ArrayList<Cursor>();
        DatabaseManager db = DatabaseManager.getInstance(app);
        Field field = DatabaseManager.class.getDeclaredField("database");
        field.setAccessible(true);
        // Replaces the static database handle with one whose cursor factory records every cursor
        // it creates.
        field.set(null, SQLiteDatabase.openDatabase(app.getDatabasePath("mvp.db").getPath(), (d, driver, table, query) -> {
            Cursor c = new SQLiteCursor(driver, table, query);
            cursors.add(c);
            return c;
        }, SQLiteDatabase.OPEN_READWRITE));
        db.hasInfo("1");
        db.getTime();
        db.getCharge();
        db.getInfoList();
        db.findIdByTypeAndCompleted("1", "0");
        db.getInfoMapsByTypeAndCompleted("1", "0");
        db.getInstallTimeAndNextDay();
        // Seven reads give seven cursors, one query each, and every one must be closed afterwards.
        assertEquals(7, cursors.size());
        for (Cursor c : cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void appIdOnlyInManifest() throws Exception {
        // With no app id in either the init bundle or the manifest, getGameActivity is null.
        ProxyApi.initialized = false;
        try {
            // no meta-data in the manifest and nothing passed at init
            ProxyApi.init(app, app, new Bundle());
            assertNull(ProxyApi.getGameActivity());

            Bundle meta = new Bundle();
            meta.putString("com.zhwsdk.appid", "1001");
            // Robolectric's package manager shadow lets the test put the app id into the
            // manifest's meta-data.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData = meta;
            login();
            String token = post(1);
            // With the app id found only in the manifest, request 1 from a logged-in user replies
            // with result_code 4355.
            assertEquals(4355, replies.byToken.get(token).getInt("result_code"));
        } finally {
            // Restores init with the fixture's props so later tests see the usual configuration.
            ProxyApi.initialized = false;
            ProxyApi.init(app, app, props());
        }
    }
}
