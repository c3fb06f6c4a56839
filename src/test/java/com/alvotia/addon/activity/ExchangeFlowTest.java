package com.alvotia.addon.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotia.addon.R;
import com.alvotia.addon.callback.ActivityLifecycleTracker;
import com.alvotia.addon.common.AppConfig;
import com.alvotia.addon.common.HttpClient;
import com.alvotia.addon.common.RequestUtils;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.entity.MerchandiseInfo;
import com.alvotia.addon.proxy.ProxyApi;
import com.alvotia.addon.view.BindAccountView;
import com.alvotia.stub.server.DataService;
import com.alvotia.stub.server.ExchangeService;
import com.alvotia.stub.server.MallServer;
import com.alvotia.stub.server.MallState;
import com.privetix.addonsdk.Dispatcher;
import com.privetix.addonsdk.proxyAPI.ProxyAPI;

import net.qualeren.jointops.protocols.RequestInvokeEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone bind gate and coin exchanges, logged in as demo (500 coins, phone unbound). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFlowTest {

    public static class PackageContext extends ContextWrapper {
        public PackageContext(Context base) {
            super(base);
        }

        public String getAddonPackageName() {
            return "com.alvotia.addon";
        }
    }

    private Application app;
    private MallState.Account demo;

    @Before
    public void setUp() throws Exception {
        MallServer.start();
        MallState.reset();
        RequestUtils.clearCookies();
        app = RuntimeEnvironment.getApplication();
        Bundle props = new Bundle();
        props.putString("com.zhwsdk.appid", "1001");
        if (!ProxyAPI.isInited()) {
            new Dispatcher().initialize(app, new PackageContext(app), new String[]{"com.host.Container"},
                    "<host>.apk", props, null);
        } else {
            // 每个测试的Application是新的：SDK和插件像首次初始化那样用它
            Field sdkApp = ProxyAPI.class.getDeclaredField("application");
            sdkApp.setAccessible(true);
            sdkApp.set(null, app);
            ProxyApi.init(app, new PackageContext(app), props);
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        // 像登录那样：会话Cookie、当前账号和余额
        final List<String> reply = new ArrayList<String>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "demo");
        params.put("password", "123456");
        HttpClient.getInstance().post("http://m.gamemall.example/mall/apps/user_action-login.html", params,
                (status, content) -> reply.add(content));
        waitFor(() -> !reply.isEmpty());
        AppConfig.currentUser = new AppConfig.Account();
        AppConfig.currentUser.uid = "10001";
        AppConfig.userInfo.point = "500";
        demo = MallState.byName("demo");
        AppConfig.config.userInfoLoaded = false;
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void payRequestBindsPhoneThenOpensPay() throws Exception {
        Robolectric.buildActivity(Activity.class).setup(); // 游戏的界面
        ProxyApi.getContext().getSharedPreferences(ProxyApi.getContext().getPackageName(), 0).edit()
                .putBoolean("FIRST_PAY_SUCCESS", true).commit();
        Bundle data = new Bundle();
        data.putInt("__key_function__", 4);
        new Dispatcher().postEvent(app, new RequestInvokeEvent("", "41", data), null);
        BindAccountView form = bindForm();
        assertEquals("为确保安全，请绑定手机才能支付", ShadowToast.getTextOfLatestToast());

        bind(form, "13800138001", null);
        Intent pay = waitForStarted(PayActivity.class);
        assertEquals(41, pay.getLongExtra("callback_id", 0));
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
        edits(form).get(1).setText("x" + codeSentTo("13800138001"));
        form.getConfirmBtn().performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(demo.phoneBound);
        assertTrue(AppConfig.config.userInfoLoaded);

        // 关闭：DismissClickListener2以-234应答，ResultToastListener什么也不做
        form.getCloseBtn().performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, demo.pending);
    }

    @Test
    public void phoneOfAnotherAccountBindsOnlyWithThatAccountsPassword() throws Exception {
        MallState.Account other = MallState.addAccount("other", "pw1234");
        other.phone = "13800138002";
        other.phoneBound = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new MerchandiseClickListener(home).onMerchandiseClick(merchandise("2"));
        BindAccountView form = bindForm();

        bind(form, "13800138002", null);
        assertEquals("other", form.getBid());
        waitFor(() -> "请输入绑定爱拍号的密码".equals(ShadowToast.getTextOfLatestToast()));
        bind(form, "13800138002", "wrong");
        waitFor(() -> "爱拍号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(demo.phoneBound);

        bind(form, "13800138002", "pw1234");
        assertEquals(ConfirmExchangeActivity.class.getName(), waitForStarted(ConfirmExchangeActivity.class)
                .getComponent().getClassName());
        assertTrue(demo.phoneBound);
    }

    @Test
    public void merchandiseClickGatesThenOpensTheProduct() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MerchandiseClickListener click = new MerchandiseClickListener(home);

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
        assertNull(shadowOf(app).getNextStartedActivity());

        click.onMerchandiseClick(merchandise("1"));
        assertEquals("为确保安全，请绑定手机号才能兑换", ShadowToast.getTextOfLatestToast());
        bind(bindForm(), "13800138003", null);
        waitForStarted(ExchangeActivity.class);
        // 已绑定：直接打开
        click.onMerchandiseClick(merchandise("3"));
        assertEquals(ConfirmExchangeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realGoodsOrderDeductsCoinsAndKeepsTheReceiver() throws Exception {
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

        Intent next = waitForStarted(ConfirmExchange2ndActivity.class);
        ConfirmExchange2ndActivity second = Robolectric.buildActivity(ConfirmExchange2ndActivity.class, next)
                .setup().get();
        second.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> dialogTexts().contains("请耐心等待审核！"));
        assertEquals(450, demo.coins);
        assertEquals("北京市海淀区1号", MallState.orders.get(0).address);
        assertEquals("13900139000", CommonUtils.loadString(second, "last_receiver_phone", ""));
        assertEquals("张三", CommonUtils.loadString(second, "last_receiver_name", ""));
    }

    @Test
    public void virtualGoodsShowTheirDialogsAndRefusals() throws Exception {
        exchangeVirtual(merchandise("3"), "兑换成功!");
        assertEquals(350, demo.coins);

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
        assertEquals(50, demo.coins);
    }

    private View exchangeVirtual(MerchandiseInfo info, String text) throws Exception {
        return exchangeVirtual(intentFor(info), text);
    }

    private View exchangeVirtual(Intent intent, final String text) throws Exception {
        ConfirmExchangeActivity activity = Robolectric.buildActivity(ConfirmExchangeActivity.class, intent)
                .setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && dialogTexts().contains(text));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Sends a code to the phone and fills in the one the server's log shows, then confirms. */
    private void bind(BindAccountView form, String phone, String pwd) throws Exception {
        sendCode(form, phone);
        edits(form).get(1).setText(codeSentTo(phone));
        if (pwd != null) {
            edits(form).get(3).setText(pwd);
        }
        form.getConfirmBtn().performClick();
        settle();
    }

    private void sendCode(BindAccountView form, String phone) throws Exception {
        edits(form).get(0).setText(phone);
        int toasts = ShadowToast.shownToastCount();
        form.getCodeBtn().performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送至" + phone, ShadowToast.getTextOfLatestToast());
    }

    private BindAccountView bindForm() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static BindAccountView find(View view) {
        if (view instanceof BindAccountView) {
            return (BindAccountView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BindAccountView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A product as the server's list gives it. */
    private static MerchandiseInfo merchandise(String id) throws Exception {
        Method product = DataService.class.getDeclaredMethod("product", MallState.Product.class);
        product.setAccessible(true);
        return new MerchandiseInfo((JSONObject) product.invoke(null, MallState.product(id)));
    }

    private Intent intentFor(MerchandiseInfo info) {
        return new Intent().putExtra("MerchandiseInfo_jsonString", info.jsonString)
                .putExtra("appId", "1001");
    }

    private static String codeSentTo(String phone) {
        try {
            Field codes = ExchangeService.class.getDeclaredField("codes");
            codes.setAccessible(true);
            Object code = ((Map<?, ?>) codes.get(null)).get(phone);
            return code == null ? null : code.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Intent waitForStarted(Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<String>();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<EditText> edits(View view) {
        List<EditText> list = new ArrayList<EditText>();
        if (view instanceof EditText) {
            list.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list.addAll(edits(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
