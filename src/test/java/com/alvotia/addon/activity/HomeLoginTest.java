/*
 * Opens HomeActivity with nobody logged in and tries each shown way into the login dialog: status
 * code 27, ReloadListener's confirm, the avatar and the "点击登录" text. It ends with a real login.
 * loginDialog asserts that the latest dialog is showing and holds a LoginView, then returns that
 * dialog.
 */
package com.alvotia.addon.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.view.LoginView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home screen's ways in to the login dialog, while nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLoginTest extends ScreenFixture {

    @Test
    public void homeButtonsAndCode27OpenTheLoginDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        TextView login = (TextView) home.findViewById(R.id.tv_click_login);
        assertEquals("点击登录", login.getText().toString());

        // code 27 from the balance: the first one logs in, later ones only say so
        new CoinBalanceListener(home).onStatusMessage(27, null);
        Dialog first = loginDialog();
        first.cancel();
        new CoinBalanceListener(home).onStatusMessage(27, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // "立即登录" of the please-login dialog, the avatar, then "点击登录"
        new ReloadListener(home).onConfirm();
        // Comparing with first proves that a fresh dialog opened rather than the cancelled one.
        assertTrue(loginDialog() != first);
        loginDialog().cancel();
        home.findViewById(R.id.iv_user_head).performClick();
        loginDialog().cancel();
        login.performClick();
        // A successful login replaces the "点击登录" prompt with the account's nickname.
        login(loginDialog(), "demo", "123456");
        assertEquals("试玩用户", login.getText().toString());
    }

    private static Dialog loginDialog() {
        // Only the most recent dialog is checked, so each call has to follow the action that
        // should open one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), LoginView.class));
        return dialog;
    }
}
