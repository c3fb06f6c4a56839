/*
 * Tests the phone-bind gate and the coin exchange screens against the server's data in MallState.
 * The @Before logs in, sets the local balance to 500 and marks user info as not loaded. It also
 * keeps the server account demo so that tests can check coins, phone and pending rewards there.
 * bind, sendCode and bindForm drive the BindAccountView dialog. merchandise builds a
 * MerchandiseInfo from the server's own product JSON, and intentFor turns it into the extras the
 * exchange screens read. Assertions that depend on a reply first wait with waitFor or settle.
 */
package com.alvotia.addon.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.BindAccountView;
import com.alvotia.stub.server.DataService;
import com.alvotia.stub.server.MallState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone bind gate and coin exchanges, logged in as demo (500 coins, phone unbound). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFlowTest extends ScreenFixture {

    /**
     * Server-side account record, read after each flow to see what the server changed.
     */
    private MallState.Account demo;

    @Before
    public void loginDemo() throws Exception {
        login();
        // This sets the client's cached balance, which is separate from demo.coins on the server.
        // Setting userInfoLoaded to false means the wrong-code test can see that loadUserInfo set
        // it again.
        AppConfig.userInfo.point = "500";
        AppConfig.config.userInfoLoaded = false;
        demo = MallState.byName("demo");
    }

    @Test
    public void payRequestBindsPhoneThenOpensPay() throws Exception {
        // A plain activity stands in front. FIRST_PAY_SUCCESS in the app's preferences brings the
        // bind gate into play for request 4, which PayAfterLoginTest shows opening pay directly
        // without it.
        Robolectric.buildActivity(Activity.class).setup(); // 游戏的界面
        ProxyApi.getContext().getSharedPreferences(ProxyApi.getContext().getPackageName(), 0).edit()
                .putBoolean("FIRST_PAY_SUCCESS", true).commit();
        String t = post(4);
        BindAccountView form = bindForm();
        assertEquals("为确保安全，请绑定手机才能支付", ShadowToast.getTextOfLatestToast());

        // Binding an unused number passes the gate and starts PayActivity with the caller's token
        // as callback_id. The bind shows both in currentUser and on the server account.
        bind(form, "13800138001", null);
        Intent pay = waitForStarted(PayActivity.class);
        assertEquals(Long.parseLong(t), pay.getLongExtra("callback_id", 0));
        assertTrue(AppConfig.currentUser.phoneBound);
        assertEquals("13800138001", demo.phone);
        assertTrue(demo.phoneBound);
    }

    @Test
    public void bindRefusesWrongCodeAndClosingOpensNothing() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.loadUserInfo();
        BindAccountView form = bindForm();
        Dialog dialog = ShadowDialog.getLatestDialog();
        sendCode(form, "13800138001");
        // Prefixing "x" makes the code certainly wrong, so the server refuses it and demo stays
        // unbound.
        edits(form).get(1).setText("x" + MallState.codes.get("13800138001"));
        form.getConfirmBtn().performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(demo.phoneBound);
        assertTrue(AppConfig.config.userInfoLoaded);

        // 关闭：BindCloseClickListener以-234应答，ResultToastListener什么也不做
        form.getCloseBtn().performClick();
        assertFalse(dialog.isShowing());
        // Closing the form changes nothing on the server, so demo's pending reward is still 30.
        assertEquals(30, demo.pending);
    }

    @Test
    public void phoneOfAnotherAccountBindsOnlyWithThatAccountsPassword() throws Exception {
        // A second account already owns the target number, so binding that number to demo needs
        // the other account's password.
        MallState.Account other = MallState.addAccount("other", "pw1234");
        other.phone = "13800138002";
        other.phoneBound = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new MerchandiseClickListener(home).onMerchandiseClick(merchandise("2"));
        BindAccountView form = bindForm();

        bind(form, "13800138002", null);
        // After the code check, the form knows the owner ("other") and asks for its password. A
        // wrong password is refused and demo stays unbound.
        assertEquals("other", form.getBid());
        waitFor(() -> "请输入绑定爱拍号的密码".equals(ShadowToast.getTextOfLatestToast()));
        bind(form, "13800138002", "wrong");
        waitFor(() -> "爱拍号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(demo.phoneBound);

        // With the right password the bind goes through, and the merchandise click continues to
        // ConfirmExchangeActivity.
        bind(form, "13800138002", "pw1234");
        assertEquals(ConfirmExchangeActivity.class.getName(), waitForStarted(ConfirmExchangeActivity.class)
                .getComponent().getClassName());
        assertTrue(demo.phoneBound);
    }

    @Test
    public void merchandiseClickGatesThenOpensTheProduct() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MerchandiseClickListener click = new MerchandiseClickListener(home);

        // The checks run in this order: not logged in, off the shelf (product 5), out of stock
        // (7), balance too low (11). Each one shows a dialog and starts nothing.
        AppConfig.Account user = AppConfig.currentUser;
        AppConfig.currentUser = null;
        click.onMerchandiseClick(merchandise("1"));
        assertTrue(dialogTexts().contains(home.getString(R.string.please_login)));
        AppConfig.currentUser = user;
        click.onMerchandiseClick(merchandise("5"));
        assertTrue(dialogTexts().contains("该商品已下架！"));
        click.onMerchandiseClick(merchandise("7"));
        assertTrue(dialogTexts().contains("库存不足！"));
        click.onMerchandiseClick(merchandise("11"));
        assertTrue(dialogTexts().contains("余额不足"));
        assertNull(started());

        // Product 1 passes every check but demo is unbound, so the bind gate comes first. After
        // binding, the click goes on to ExchangeActivity.
        click.onMerchandiseClick(merchandise("1"));
        assertEquals("为确保安全，请绑定手机号才能兑换", ShadowToast.getTextOfLatestToast());
        bind(bindForm(), "13800138003", null);
        waitForStarted(ExchangeActivity.class);
        // 已绑定：直接打开
        click.onMerchandiseClick(merchandise("3"));
        assertEquals(ConfirmExchangeActivity.class.getName(),
                started().getComponent().getClassName());
    }

    @Test
    public void realGoodsOrderDeductsCoinsAndKeepsTheReceiver() throws Exception {
        // Product 1 needs a receiver. A phone of "12345" and an empty address are both refused
        // with the same "资料未完善" dialog.
        ExchangeActivity first = Robolectric.buildActivity(ExchangeActivity.class,
                intentFor(merchandise("1"))).setup().get();
        EditText name = (EditText) first.findViewById(R.id.et_receiver_name);
        EditText phone = (EditText) first.findViewById(R.id.et_receiver_phone);
        EditText address = (EditText) first.findViewById(R.id.et_address);
        name.setText("张三");
        address.setText("北京市海淀区1号");
        phone.setText("12345");
        first.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogTexts().contains("资料未完善"));
        phone.setText("13900139000");
        address.setText("");
        first.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialogTexts().contains("资料未完善"));
        address.setText("北京市海淀区1号");
        first.findViewById(R.id.btn_ok).performClick();

        // A complete form moves to the second confirm screen, and its OK places the order.
        Intent next = waitForStarted(ConfirmExchange2ndActivity.class);
        ConfirmExchange2ndActivity second = Robolectric.buildActivity(ConfirmExchange2ndActivity.class, next)
                .setup().get();
        second.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> dialogTexts().contains("请耐心等待审核！"));
        // The order took 50 of demo's 500 coins on the server and kept the address. The receiver's
        // name and phone are saved locally for next time.
        assertEquals(450, demo.coins);
        assertEquals("北京市海淀区1号", MallState.orders.get(0).address);
        assertEquals("13900139000", CommonUtils.loadString(second, "last_receiver_phone", ""));
        assertEquals("张三", CommonUtils.loadString(second, "last_receiver_name", ""));
    }

    @Test
    public void exchangeScreensCloseWhenTheItemDoesNotParse() {
        // "{" is not valid JSON, so each of the three screens finishes itself during setup.
        Intent broken = new Intent().putExtra("MerchandiseInfo_jsonString", "{").putExtra("appId", "1001");
        assertTrue(Robolectric.buildActivity(ExchangeActivity.class, broken).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ConfirmExchangeActivity.class, broken).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ConfirmExchange2ndActivity.class, broken).setup().get().isFinishing());
    }

    @Test
    public void virtualGoodsShowTheirDialogsAndRefusals() throws Exception {
        // Product 3 costs 150 coins (500 to 350). Products 2 and 4 together then take 300, which
        // leaves 50.
        exchangeVirtual(merchandise("3"), "兑换成功!");
        assertEquals(350, demo.coins);

        // Product 2's dialog shows the card number, password and link, which are matched against
        // the first order in MallState.orders.
        View card = exchangeVirtual(merchandise("2"), "兑换成功！");
        MallState.Order order = MallState.orders.get(0);
        assertEquals(order.keyNum, ((TextView) card.findViewById(R.id.tv_kahao)).getText().toString());
        assertEquals(order.keyPass, ((TextView) card.findViewById(R.id.tv_mima)).getText().toString());
        assertEquals(order.useUrl, ((TextView) card.findViewById(R.id.tv_link)).getText().toString());
        assertTrue(order.useUrl.startsWith("http://m.gamemall.example/"));

        Intent withReceiver = intentFor(merchandise("4")).putExtra("receiverName", "张三")
                .putExtra("receiverPhone", "13900139000").putExtra("receiverAddress", "北京");
        exchangeVirtual(withReceiver, "兑换成功，我们会尽快为您发货");
        assertEquals(50, demo.coins);

        // 服务器拒绝：下架、缺货、金币不足
        exchangeVirtual(intentFor(merchandise("5")), "商品不存在或已下架！");
        exchangeVirtual(intentFor(merchandise("7")), "库存不足！");
        exchangeVirtual(intentFor(merchandise("6")), "兑换失败！");
        // None of the three refusals takes coins.
        assertEquals(50, demo.coins);
    }

    private View exchangeVirtual(MerchandiseInfo info, String text) throws Exception {
        return exchangeVirtual(intentFor(info), text);
    }

    /**
     * The wait needs a new dialog as well as the text, so a dialog left by an earlier exchange
     * with the same text cannot end the wait. The returned view is that new dialog's decor view.
     */
    private View exchangeVirtual(Intent intent, final String text) throws Exception {
        ConfirmExchangeActivity activity = Robolectric.buildActivity(ConfirmExchangeActivity.class, intent)
                .setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && dialogTexts().contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sends a code to the phone and fills in the one the stand-in server texted, then confirms. */
    private void bind(BindAccountView form, String phone, String pwd) throws Exception {
        // The code has to be sent first so that MallState.codes holds it. Field 3 takes a
        // password, which is needed only when the number belongs to another account.
        sendCode(form, phone);
        edits(form).get(1).setText(MallState.codes.get(phone));
        if (pwd != null) {
            edits(form).get(3).setText(pwd);
        }
        form.getConfirmBtn().performClick();
        settle();
    }

    private void sendCode(BindAccountView form, String phone) throws Exception {
        edits(form).get(0).setText(phone);
        // Counting toasts before the click lets the wait tell the send-code toast apart from
        // toasts that were already shown.
        int toasts = ShadowToast.shownToastCount();
        form.getCodeBtn().performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送至" + phone, ShadowToast.getTextOfLatestToast());
    }

    private BindAccountView bindForm() throws Exception {
        // Waits until the latest dialog exists and contains a BindAccountView, because the form
        // opens only after a reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BindAccountView.class) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), BindAccountView.class);
    }

    /** A product as the server's list gives it. */
    private static MerchandiseInfo merchandise(String id) throws Exception {
        // Calls DataService's private product method by reflection, so each item carries the same
        // JSON the server's list would.
        Method product = DataService.class.getDeclaredMethod("product", MallState.Product.class);
        product.setAccessible(true);
        return new MerchandiseInfo((JSONObject) product.invoke(null, MallState.product(id)));
    }

    private Intent intentFor(MerchandiseInfo info) {
        // The exchange screens read the item from this JSON extra and the app id from appId.
        return new Intent().putExtra("MerchandiseInfo_jsonString", info.jsonString)
                .putExtra("appId", "1001");
    }
}
