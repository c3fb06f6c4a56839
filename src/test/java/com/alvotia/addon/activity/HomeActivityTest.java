/*
 * Tests the home screen that request 12 opens. request12 posts it and returns the started intent.
 * open logs in first, builds HomeActivity from that intent, and waits for the first page of 10
 * items and the pending count of 30. Each test then checks one area of the screen against
 * MallState.
 */
package com.alvotia.addon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.stub.server.MallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Request 12 opens the home screen: header, collect, the two tabs and the title bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ScreenFixture {

    /**
     * started() is null when the request launched nothing, as it is while logged out.
     */
    private Intent request12() throws Exception {
        post(12);
        return started();
    }

    private HomeActivity open() throws Exception {
        login();
        Intent intent = request12();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor(() -> home.recommendList.size() == 10 && home.collectButton.getText().toString().endsWith("30"));
        return home;
    }

    @Test
    public void request12NeedsLogin() throws Exception {
        assertNull(request12());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerGuideAndTabs() throws Exception {
        final HomeActivity home = open();
        // The first opening shows the guide with a "下一步" step. The header shows the nickname, a
        // balance of 500, 30 pending and the red dot.
        assertTrue(dialogTexts().contains("下一步"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("试玩用户"));
        waitFor(() -> "我的金币：500枚".equals(home.coinsTextView.getText().toString()));
        assertEquals("待领取：30", home.collectButton.getText().toString());
        assertEquals(View.VISIBLE, home.redDotView.getVisibility());

        // network merchandise, 10 a page: scrolling to the end loads pages 2 and 3, then stops
        ListView list = (ListView) home.findViewById(R.id.pinned_section_listview);
        // The adapter counts rows, not items: 10 items give 6 rows, and 23 items give 13.
        assertEquals(6, home.adapter.getCount());
        AbsListView.OnScrollListener scroll = new EndlessScrollListener(home);
        // A touch-scroll followed by idle counts as one gesture and requests page 2. The next
        // idle, at 20 items, requests page 3, which brings only 3 items.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, home.pageIndex); // one gesture, one page
        waitFor(() -> home.recommendList.size() == 20);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> home.recommendList.size() == 23);
        assertEquals(13, home.adapter.getCount());
        // After the short third page, a further idle loads nothing and pageIndex stays at 3.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(3, home.pageIndex);

        // the missions tab shows the app's missions kept in the database
        home.tabGroup.selectTab(1);
        assertFalse(home.adapter.showMerchandise);
        assertEquals(5, home.adapter.getCount());
        View row = home.adapter.getView(1, null, list);
        assertEquals("1.游戏5分钟", ((TextView) row.findViewById(R.id.tv_click_login)).getText().toString());
        home.tabGroup.selectTab(0);
        assertEquals(13, home.adapter.getCount());

        // the guide shows only the first time
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void collectMovesThePendingReward() throws Exception {
        MallState.byName("demo").phoneBound = true; // version 100 checks the bind first
        final HomeActivity home = open();
        // Confirming moves the 30 pending coins into the balance, 500 + 30 = 530 on screen and on
        // the server. The pending count drops to 0 and the red dot hides.
        home.collectButton.performClick();
        assertTrue(dialogTexts().contains("是否领取该奖励"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comfirm).performClick();
        waitFor(() -> "我的金币：530枚".equals(home.coinsTextView.getText().toString())
                && "待领取：0".equals(home.collectButton.getText().toString()));
        assertEquals(530, MallState.byName("demo").coins);
        assertEquals("待领取：0", home.collectButton.getText().toString());
        assertEquals(View.GONE, home.redDotView.getVisibility());

        // With nothing pending, the tap only shows a message.
        home.collectButton.performClick();
        assertTrue(dialogTexts().contains("当前无奖励可领"));
    }

    @Test
    public void titleBarOpensRulesForumAndMoreCoins() throws Exception {
        HomeActivity home = open();
        // Each title-bar button starts its own screen. The forum screen gets its page through the
        // "url" extra, while more-coins starts an intent carrying the page address as its data.
        home.findViewById(R.id.ibtn_rule_activity).performClick();
        assertEquals(RuleActivity.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.ibtn_forum_entrance).performClick();
        Intent forum = started();
        assertEquals(WebViewActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("http://bbs.portal.example/forum.php?mod=forumdisplay&fid=game1001",
                forum.getStringExtra("url"));
        home.findViewById(R.id.tv_more_coins).performClick();
        assertEquals("http://m.portal.example/index_action-index.html",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
