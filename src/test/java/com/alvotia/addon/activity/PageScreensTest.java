/*
 * Drives the rules, forum web view, pay and waiting-dialog screens under Robolectric, using the
 * fixture's login, polling and reply-capturing helpers. Each test edits MallState before building
 * an activity, then uses waitFor to idle the main looper until the asynchronous load shows its
 * result. The pay and waiting tests read the add-on's answers to the host from the fixture's
 * replies map. That map is keyed by the callback_id put in the intent, so the id and the lookup
 * key must match.
 */
package com.alvotia.addon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.stub.server.MallState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules, forum, pay and the waiting dialog. */
@RunWith(RobolectricTestRunner.class)
public class PageScreensTest extends ScreenFixture {

    @Test
    public void rulesShowTheServersTextAndReloadAfterAnError() throws Exception {
        // Keeps the server's rules text so it can be put back for the reload. Nulling it makes the
        // first load fail, so the error layout shows and the scroll view stays hidden.
        String rules = MallState.rules;
        MallState.rules = null;
        final RuleActivity rule = Robolectric.buildActivity(RuleActivity.class).setup().get();
        waitFor(() -> rule.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rule.ruleScrollView.getVisibility());

        MallState.rules = rules;
        // The reload button requests the rules again. The shown text is the server text passed
        // through RuleActivity.toHalfWidth, so the assertion compares against that conversion and
        // not the raw value.
        rule.findViewById(R.id.btn_data_reload).performClick();
        waitFor(() -> rule.ruleScrollView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rule.errorLayout.getVisibility());
        assertEquals(RuleActivity.toHalfWidth(rules), rule.ruleTextView.getText().toString());
    }

    @Test
    public void rulesDismissTheLoadingDialogAndShowTheErrorForAnEmptyRuleOrAFailure() throws Exception {
        ActivityController<RuleActivity> screen = Robolectric.buildActivity(RuleActivity.class).setup();
        final RuleActivity rule = screen.get();
        // Success path: the rules text is filled and the loading dialog is gone before the pause
        // and resume are tried.
        waitFor(() -> rule.ruleTextView.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        screen.pause().resume(); // returning to the loaded rules shows no loading dialog
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        rule.findViewById(R.id.btn_data_reload).performClick();
        // Calls the callback directly with status -1 and no body, which is what HttpClient reports
        // for a failed request (see HttpClientTest), instead of waiting on the network.
        new RuleLoadCallback(rule).onResponse(-1, null); // the request failed
        assertEquals(View.VISIBLE, rule.errorLayout.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An empty rules string is treated as an error too, and must also leave no loading dialog
        // showing.
        MallState.rules = "";
        final RuleActivity empty = Robolectric.buildActivity(RuleActivity.class).setup().get();
        waitFor(() -> empty.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forumLoadsItsUrlWithTheSessionAndNoUrlCloses() throws Exception {
        // Logs in first so a session cookie exists to be placed in the web view's CookieManager
        // for the forum URL.
        login();
        String url = "http://bbs.portal.example/forum.php?mod=forumdisplay&fid=game1001";
        WebViewActivity forum = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "游戏论坛")).setup().get();
        assertEquals(url, shadowOf(forum.webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).startsWith("sid="));
        assertEquals("游戏论坛", ((TextView) forum.findViewById(R.id.tv_title_middle)).getText().toString());

        // Started without a url extra, the screen shows a toast and finishes instead of loading
        // anything.
        WebViewActivity none = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("无法显示页面", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void payShowsThePayPageItsMenuAndRepliesUnpaid() throws Exception {
        // The pay URL carries the logged-in user's id, so login must come first for the uid
        // parameter checked below.
        login();
        Intent intent = new Intent().putExtra("callback_id", 44L).putExtra("result_type", 3)
                .putExtra("thirdOrderId", "T1").putExtra("sign", "s1").putExtra("time", "1421712000")
                .putExtra("product", "gem60").putExtra("productName", "60钻石")
                .putExtra("product_description", "60颗钻石").putExtra("price", "600").putExtra("num", "1")
                .putExtra("final_price", "600").putExtra("server", "s1").putExtra("serverName", "一区")
                .putExtra("ext", "x");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        String url = shadowOf(pay.webView).getLastLoadedUrl();
        assertTrue(url.startsWith("http://m.privetix.com/zuihuiwan/apps/pay.php?"));
        // Each expected parameter must follow either ? or &, so a match inside another parameter's
        // value does not count. appId comes from the fixture's props and uid from the demo login.
        // The non-ASCII values must appear URL-encoded.
        for (String p : new String[]{"appId=1001", "uid=10001", "thirdOrderId=T1", "sign=s1", "action=pay",
                "productName=60%E9%92%BB%E7%9F%B3", "final_price=600", "serverName=%E4%B8%80%E5%8C%BA"}) {
            assertTrue(p, url.contains("&" + p) || url.contains("?" + p));
        }

        // the page hands over its links; the title bar's right button opens the menu
        String result = "http://m.privetix.com/payCenter.php?action=orderResult&orderId=T1";
        // Calling the JavaScript interface directly does what the page's script would. webViewInit
        // hands the screen its three links, all the same result URL here, so the menu's first item
        // can be checked to load it.
        PayJsInterface page = new PayJsInterface(pay);
        page.webViewInit(result, result, result);
        pay.findViewById(R.id.iv_title_right).performClick();
        // The menu is a PopupWindow, and Robolectric keeps the latest one shown on the
        // application's shadow.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = (ListView) menu.getContentView().findViewById(R.id.listView);
        // The two rows must show these icons in this order. getCreatedFromResId gives the resource
        // each drawable was made from.
        int[] icons = {R.drawable.trade_record, R.drawable.customer_service};
        for (int i = 0; i < icons.length; i++) {
            View row = items.getAdapter().getView(i, null, items);
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        }
        // Clicking the first row dismisses the menu and loads the link that webViewInit handed
        // over.
        items.performItemClick(null, 0, 0);
        assertFalse(menu.isShowing());
        assertEquals(result, shadowOf(pay.webView).getLastLoadedUrl());

        // leaving: the exit dialog's yes closes pay; the unpaid page's back-to-game replies failure
        PayDialogActivity exit = Robolectric.buildActivity(PayDialogActivity.class,
                new Intent().putExtras(intent)).setup().get();
        // Yes finishes the exit dialog with RESULT_CANCELED and a close extra set to true.
        exit.findViewById(R.id.yes).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        assertTrue(shadowOf(exit).getResultIntent().getBooleanExtra("close", false));
        assertTrue(exit.isFinishing());
        // backToGame answers the host under callback_id 44 with result_code 1 and the failure
        // text, then finishes pay.
        page.backToGame();
        assertEquals(1, replies.byToken.get("44").getInt("result_code"));
        assertEquals("支付失败", replies.byToken.get("44").getString("result_data"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void waitingDialogShowsItsTextForItsTime() throws Exception {
        // The dialog is to show for 60000 ms. Because dialog_handle_return and callback_id 9 are
        // set, the test expects a reply under token 9 when it closes.
        Intent intent = new Intent().putExtra("dialog_show_text", "请稍后...").putExtra("dialog_show_time", 60000L)
                .putExtra("dialog_handle_return", true).putExtra("callback_id", 9L);
        WaitingDialogActivity waiting = Robolectric.buildActivity(WaitingDialogActivity.class, intent).setup().get();
        assertEquals("请稍后...", ((TextView) waiting.findViewById(R.id.textview)).getText().toString());
        // The paused main looper runs on a virtual clock. After 50 of the 60 seconds the screen is
        // still open; after 10 more it finishes and replies with its text.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertTrue(waiting.isFinishing());
        assertEquals("请稍后...", replies.byToken.get("9").getString("dialog_show_text"));
    }
}
