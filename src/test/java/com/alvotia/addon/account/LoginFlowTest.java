/*
 * Drives the login dialog through the request path. post(function) sends a numbered request and
 * returns a token, and replies.byToken holds each answer Bundle under that token. Requests that
 * need an account open a dialog containing LoginView, and cancelling the dialog answers the
 * waiting token. A successful login sets AppConfig.currentUser and a cookie, and it moves account
 * answers from 4356 to 4355. The last test covers the pay screen's back-exit separately.
 */
package com.alvotia.addon.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alvotia.addon.activity.PayActivity;
import com.alvotia.addon.activity.PayDialogActivity;
import com.alvotia.addon.activity.ScreenFixture;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.view.AutoLoginView;
import com.alvotia.addon.view.LoginView;
import com.alvotia.addon.view.PasswordView;
import com.alvotia.addon.view.RegisterView;
import com.alvotia.stub.server.MallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host posts requests through the SDK's Dispatcher; login goes through the dialog's views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginFlowTest extends ScreenFixture {

    @Test
    public void payRequestShowsLoginDialogAndCancelRepliesPleaseLogin() {
        String t = post(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), LoginView.class));
        // No reply exists yet, because the request stays open while the dialog is up.
        assertNull(replies.byToken.get(t));

        // Cancelling answers the open request with result_code 1. settle runs before the reply is
        // read.
        dialog.cancel();
        settle();
        assertEquals(1, replies.byToken.get(t).getInt("result_code"));
        assertEquals("请先登录", replies.byToken.get(t).getString("result_data"));
    }

    @Test
    public void dialogLoginTurnsBothLoginChecks() {
        // Before login, request 13 gives LOGIN_CHECK false and request 8709 answers 4356.
        Bundle check = request(13);
        assertTrue(check.containsKey("LOGIN_CHECK"));
        assertFalse(check.getBoolean("LOGIN_CHECK"));
        assertEquals(4356, request(8709).getInt("result_code"));
        post(4);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // an empty password is refused before anything is sent; a wrong one by the server
        login(dialog, "demo", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(dialog, "demo", "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(AppConfig.isLoggedIn());

        // The right password closes the dialog, fills currentUser from the server account and
        // stores a session cookie named sid. After that, both checks flip.
        login(dialog, "demo", "123456");
        assertFalse(dialog.isShowing());
        assertEquals("10001", AppConfig.currentUser.uid);
        assertEquals("试玩用户", AppConfig.currentUser.nickname);
        assertEquals("sid", RequestUtils.getCookies().get(0).getName());
        assertEquals(4355, request(8709).getInt("result_code"));
        assertTrue(request(13).getBoolean("LOGIN_CHECK"));
    }

    @Test
    public void accountRequestsAnswerLoginStateAfterTheDialog() {
        // Each of these seven ids opens the dialog while logged out, and cancelling it answers
        // 4356. The id is used as the assert message, so a failure names the id.
        int[] ids = {1, 2, 3, 8705, 8706, 8707, 8708};
        for (int id : ids) {
            String t = post(id);
            ShadowDialog.getLatestDialog().cancel();
            settle();
            assertEquals(id + "", 4356, replies.byToken.get(t).getInt("result_code"));
        }
        String t = post(1);
        login(ShadowDialog.getLatestDialog(), "demo", "123456");
        assertEquals(4355, replies.byToken.get(t).getInt("result_code"));
        // After login, each id answers at once with 4355 and opens no new dialog. This is checked
        // by comparing the latest dialog before and after each request.
        for (int id : ids) {
            Dialog before = ShadowDialog.getLatestDialog();
            assertEquals(id + "", 4355, request(id).getInt("result_code"));
            assertTrue(before == ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void savedAccountLogsInFromTheStrip() {
        // The first login leaves the account saved. Clearing currentUser and the cookies logs out,
        // so the next dialog shows the auto-login strip for demo.
        post(1);
        login(ShadowDialog.getLatestDialog(), "demo", "123456");
        AppConfig.currentUser = null;
        RequestUtils.clearCookies();

        String t = post(8705);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoLoginView strip = find(dialog.getWindow().getDecorView(), AutoLoginView.class);
        assertTrue(texts(strip).contains("demo，正在登录..."));
        // Advancing the main looper two seconds lets the strip's login run. The waiting request
        // 8705 then gets 4355.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(4355, replies.byToken.get(t).getInt("result_code"));
    }

    @Test
    public void registerPanelsMakeAccounts() {
        post(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // one-tap register fills in a fresh account
        find(root, LoginView.class).getExBtn().performClick();
        // One-tap register adds a second account on the server, and the toast includes the new
        // user name that LoginView now shows.
        settle();
        LoginView loginView = find(root, LoginView.class);
        assertEquals(2, MallState.accounts.size());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(loginView.getUName()));

        // manual register: mobile + the code from the server's log, then a password
        loginView.getRegBtn().performClick();
        RegisterView register = find(root, RegisterView.class);
        edits(register).get(0).setText("13800138000");
        register.getVerifyBtn().performClick();
        settle();
        // The code is read back from MallState.codes, where the server kept the code it sent to
        // this number.
        edits(register).get(1).setText(MallState.codes.get("13800138000"));
        register.getRegBtn().performClick();
        PasswordView password = find(root, PasswordView.class);
        edits(password).get(0).setText("pw1234");
        // Setting the password finishes registration, closes the dialog and leaves the new user
        // bound to that mobile number.
        password.getEnterBtn().performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(AppConfig.currentUser.phoneBound);
        assertEquals("13800138000", MallState.byName("13800138000").phone);
    }

    @Test
    public void payExitDialogAnswersBackToPay() {
        Intent intent = new Intent(app, PayActivity.class);
        intent.putExtra("currentUrl", "http://m.privetix.com/zuihuiwan/apps/pay.php?appId=1001");
        intent.putExtra("callback_id", 7L);
        intent.putExtra("price", "600");
        intent.putExtra("final_price", "600");
        intent.putExtra("num", "1");
        // Backing out of the pay screen does not finish it. Instead it starts PayDialogActivity
        // for a result with request code 0.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PayDialogActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(0, exit.requestCode);

        // RESULT_CANCELED with close=true answers token "7", the callback_id extra, with
        // result_code 2 and "支付取消", then finishes the pay screen.
        shadowOf(pay).receiveResult(exit.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("close", true));
        assertEquals(2, replies.byToken.get("7").getInt("result_code"));
        assertEquals("支付取消", replies.byToken.get("7").getString("result_data"));
        assertTrue(pay.isFinishing());
    }

    /**
     * Reads the reply right after posting, so it suits only functions that answer without a
     * dialog. For any other function the map holds nothing yet.
     */
    private Bundle request(int function) {
        return replies.byToken.get(post(function));
    }
}
