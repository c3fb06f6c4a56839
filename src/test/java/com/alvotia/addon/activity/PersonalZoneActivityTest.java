/*
 * Checks the personal zone screen: its three tabs of exchange records, messages and missions,
 * their row and detail-dialog texts, paging, pull-to-refresh, and the empty and error layouts. It
 * also tests the AutoListView load-more rule on its own. The screen tests open the zone as a user
 * would: they log in, tap the head icon on HomeActivity, then build the zone from the intent
 * HomeActivity started. Data comes from MallState, which the fixture resets before each test, so
 * edits to orders or messages stay within one test.
 */
package com.alvotia.addon.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.view.AutoListView;
import com.alvotia.stub.server.DataService;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The personal zone of a logged-in user: three tabs of records, refresh, load more, empty and error. */
@RunWith(RobolectricTestRunner.class)
public class PersonalZoneActivityTest extends ScreenFixture {

    /**
     * Read by the replacement order-list route when a request comes in; while true, the route
     * throws and the request fails.
     */
    static boolean ordersDown;

    /**
     * HomeActivity's head click starts the zone through the host. started() takes that intent, so
     * the zone is built with the same extras.
     */
    private PersonalZoneActivity open() throws Exception {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_user_head).performClick();
        return Robolectric.buildActivity(PersonalZoneActivity.class, started()).setup().get();
    }

    @Test
    public void tabsShowRecordsAndTheDetailDialog() throws Exception {
        final PersonalZoneActivity zone = open();
        waitFor(() -> zone.exchangeListView.getVisibility() == View.VISIBLE);
        // Two exchange records are expected from the reset server state.
        assertEquals(2, zone.exchangeAdapter.getCount());
        View row = zone.exchangeAdapter.getView(0, null, zone.exchangeListView);
        assertEquals("游戏周边礼品4号", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        // Tapping the image opens the detail dialog, whose texts include the exchange_item label
        // joined directly to the product name.
        row.findViewById(R.id.iv_item_image).performClick();
        assertTrue(dialogTexts().contains(zone.getString(R.string.exchange_item) + "游戏周边礼品4号"));

        // onTabSelected(1) switches to messages and onTabSelected(2) to missions. Showing the
        // missions list hides the messages list.
        zone.onTabSelected(1);
        waitFor(() -> zone.messageListView.getVisibility() == View.VISIBLE);
        assertEquals(3, zone.messageAdapter.getCount());
        assertTrue(texts(zone.messageAdapter.getView(2, null, zone.messageListView))
                .contains("欢迎来到游戏商城，完成任务即可领取金币"));

        zone.onTabSelected(2);
        waitFor(() -> zone.missionListView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, zone.messageListView.getVisibility());
        // A mission row's texts read reward, title and time, in that order.
        assertEquals("[+10金币, 游戏5分钟, 2015-01-20 10:05]",
                texts(zone.missionAdapter.getView(0, null, zone.missionListView)).toString());
    }

    @Test
    public void recordsOfOtherStatusesAndExpressForms() throws Exception {
        // Status 2 with an express company and status 3 without one reach the other branches of
        // the row and the dialog.
        MallState.orders.get(0).status = "2";
        MallState.orders.get(0).express = "顺丰";
        MallState.orders.get(1).status = "3";
        MallState.orders.get(1).express = null;
        final PersonalZoneActivity zone = open();
        waitFor(() -> zone.exchangeListView.getVisibility() == View.VISIBLE);
        View row = zone.exchangeAdapter.getView(0, null, zone.exchangeListView);
        row.findViewById(R.id.iv_item_image).performClick();
        assertTrue(dialogTexts().contains("顺丰"));

        // Passing row back as convertView must return the same view, so rows are reused. The
        // second record's row then has no send-flag image.
        assertEquals(row, zone.exchangeAdapter.getView(1, row, zone.exchangeListView));
        assertNull(((ImageView) row.findViewById(R.id.iv_item_send_flag)).getDrawable());
        row.findViewById(R.id.iv_item_image).performClick();
        // For the second record, the dialog shows the card-number label joined to the card number.
        assertTrue(dialogTexts().contains(zone.getString(R.string.exchange_card_num) + "K20150001"));
    }

    @Test
    public void loadMoreWhenEnabledAndAfterAListenerThatFinishesAtOnce() {
        // The list is tested on its own. It is measured and laid out before the scroll events so
        // its child positions are known.
        final AutoListView list = new AutoListView(app);
        list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[]{"a"}));
        final int[] loads = {0};
        list.setOnLoadListener(() -> {
            loads[0]++;
            // Resetting the loading flag inside the listener is what allows the second idle event
            // to start another load.
            list.resetLoadingFlag();
        });
        list.setLoadEnable(true);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // State 0 is SCROLL_STATE_IDLE. With loading enabled, each idle event here counts one
        // load, giving 2.
        list.onScrollStateChanged(list, 0);
        list.onScrollStateChanged(list, 0);
        assertEquals(2, loads[0]);
    }

    @Test
    public void pullToRefreshAndLoadMore() throws Exception {
        // Ten added messages plus the three from the reset state make 13. The first page shows 10
        // of them.
        for (int i = 0; i < 10; i++) {
            MallState.addMessage("10001", "消息" + i, "系统消息");
        }
        final PersonalZoneActivity zone = open();
        zone.onTabSelected(1);
        waitFor(() -> zone.messageAdapter != null);
        assertEquals(10, zone.messageAdapter.getCount());

        // Loading more fetches the remaining 3 and raises messagePage from 2 to 3, so the field
        // holds the next page to request. A toast then says there is no more.
        zone.messageListView.triggerLoadMore();
        waitFor(() -> zone.messageAdapter.getCount() == 13);
        assertEquals(3, zone.messagePage);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // Refresh reloads from the first page: back to 10 items and messagePage 2. The header's
        // last-update text is also set.
        zone.messageListView.triggerRefresh();
        waitFor(() -> zone.messageAdapter.getCount() == 10);
        assertEquals(2, zone.messagePage);
        assertTrue(((TextView) zone.messageListView.findViewById(R.id.lastUpdate)).getText().toString()
                .startsWith("最后更新："));
    }

    @Test
    public void emptyAndErrorStates() throws Exception {
        // The order-page builder is private in DataService, so it is reached by reflection. It is
        // then wrapped in a route that can be made to throw.
        final Method orderPage = DataService.class.getDeclaredMethod("orderPage", MallServer.Request.class);
        orderPage.setAccessible(true);
        MallServer.route("/mall/apps/order_action-list", r -> {
            if (ordersDown) {
                throw new IllegalStateException("down");
            }
            return (String) orderPage.invoke(null, r);
        });
        // With the route failing, the first load shows the loading-error view.
        ordersDown = true;
        final PersonalZoneActivity zone = open();
        waitFor(() -> zone.loadingErrorView.getVisibility() == View.VISIBLE);

        ordersDown = false;
        // With no orders, the reload succeeds, but the empty view shows its no-records text and
        // the error view is hidden.
        MallState.orders.clear();
        zone.findViewById(R.id.btn_data_reload).performClick();
        waitFor(() -> zone.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, zone.loadingErrorView.getVisibility());
        assertTrue(texts(zone.noDataView).contains("你还没有任何兑换记录哦~~"));

        // The go-and-look button sets AppConfig.pendingAction to "1" and finishes the zone.
        zone.findViewById(R.id.tv_go_and_have_a_look).performClick();
        assertEquals("1", AppConfig.pendingAction);
        assertTrue(zone.isFinishing());
    }
}
