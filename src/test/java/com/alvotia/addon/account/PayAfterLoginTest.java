package com.alvotia.addon.account;

import android.content.Intent;

import com.alvotia.addon.activity.PayActivity;
import com.alvotia.addon.activity.ScreenFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Alone in its process, so the SDK starts screens through this test's application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayAfterLoginTest extends ScreenFixture {

    @Test
    public void loginForPayOpensPayWithCallersId() throws Exception {
        // A pay request while logged out; the login carries it on to the pay screen.
        String t = post(4);
        login(ShadowDialog.getLatestDialog(), "demo", "123456");
        // unbound but no first payment yet: no bind gate, the pay screen answers to the caller's token
        Intent pay = waitForStarted(PayActivity.class);
        // callback_id is the original post's token parsed to a long.
        assertEquals(Long.parseLong(t), pay.getLongExtra("callback_id", 0));
        assertEquals(3, pay.getIntExtra("result_type", 0));
    }
}
