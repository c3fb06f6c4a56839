/*
 * Runs the login dialog as a small state machine over four panels. login() builds them, makes this
 * object the click listener of every button, and shows either the login panel or the auto-login
 * bar with a delayed auto-login. Clicks are routed by view identity in onClick; login and register
 * requests go through post() with a LoginReply, while quick register and code sending reply to
 * onResponse. The field result is shared by LoginReply and onDismiss, which cancels any pending
 * auto-login and reports result when the dialog closes.
 */
package com.alvotia.addon.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alvotia.addon.R;
import com.alvotia.addon.data.CommonUtils;
import com.alvotia.addon.data.DensityUtils;
import com.alvotia.addon.exchange.PhoneBindChecker;
import com.alvotia.addon.view.AutoLoginView;
import com.alvotia.addon.view.LoginView;
import com.alvotia.addon.view.PasswordView;
import com.alvotia.addon.view.RegisterView;
import com.alvotia.addon.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录对话框。有上次登录的账号时先显示“正在登录”条并自动登录，否则显示登录面板；
 * 手动注册：手机号+验证码，再输入密码。对话框关闭时把结果交给 LoginResultListener。
 */
public class LoginLauncher implements View.OnClickListener, DialogInterface.OnDismissListener,
        HttpCallback {

    /**
     * Prefix only; each request appends an action page such as "login.html" or "register.html".
     */
    static final String URL = "http://m.gamemall.example/mall/apps/user_action-";

    private Context context;
    private LoginResultListener listener;
    private Dialog dialog;
    private LoginView loginView;
    private RegisterView registerView;
    private PasswordView passwordView;
    private AutoLoginView autoLoginView;
    /**
     * Bound to the main looper so the delayed auto-login runs on the UI thread, where it changes
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 关闭时的结果：没登录就关闭为 -3，登录失败过为 -1，登录成功为 1
    private int result = -3;
    // 自动登录条上点了“绑定手机”：登录后接着绑定
    private boolean bindAfterLogin;

    /**
     * Kept in a field so removeCallbacks can cancel the exact instance that was posted.
     */
    private final Runnable autoLoginTask = new Runnable() {
        @Override
        public void run() {
            autoLogin();
        }
    };

    /**
     * All panels, the dialog and the listener are replaced on each call, so one instance serves
     * one dialog at a time; withTopPadding only affects the auto-login bar.
     */
    public void login(Context context, boolean withTopPadding, LoginResultListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context, R.style.dialog_has_dim_mvp);
        dialog.setOnDismissListener(this);
        loginView = new LoginView(context);
        registerView = new RegisterView(context);
        passwordView = new PasswordView(context);
        autoLoginView = new AutoLoginView(context, withTopPadding);
        // Every button shares this listener and onClick tells them apart by identity, so a button
        // added here needs its own branch there.
        View[] buttons = {loginView.getEnterBtn(), loginView.getExBtn(), loginView.getForgetBtn(),
                loginView.getRegBtn(), registerView.getVerifyBtn(), registerView.getBackBtn(),
                registerView.getRegBtn(), passwordView.getEnterBtn(), autoLoginView.getSwitchBtn(),
                autoLoginView.getBindBtn(), autoLoginView.getLoginFailView()};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        // 提示条用不到
        autoLoginView.showTip(null, 0).setVisibility(View.GONE);
        // The saved name exists only after a successful login, because LoginReply stores it.
        String savedName = CommonUtils.loadString(context, "login_name", null);
        if (TextUtils.isEmpty(savedName)) {
            show(loginView);
        } else {
            // 留2秒给“切换账号”
            autoLoginView.showLoginHint(savedName);
            autoLoginView.getLoginFailView().setVisibility(View.GONE);
            show(autoLoginView);
            // The 2000 ms delay gives the user time to press switch account before the saved
            // credentials are sent.
            handler.postDelayed(autoLoginTask, 2000);
        }
        dialog.show();
    }

    /**
     * Each call replaces the whole dialog content with one panel, 300 dp wide and as tall as it
     * needs.
     */
    private void show(View panel) {
        dialog.setContentView(panel, new ViewGroup.LayoutParams(
                DensityUtils.dpToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 用上次登录的账号登录 */
    private void autoLogin() {
        // Shows the hint again and hides the failure view, so the same method also serves the
        // retry after a network failure.
        autoLoginView.showLoginHint(null).setVisibility(View.VISIBLE);
        autoLoginView.getLoginFailView().setVisibility(View.GONE);
        // Passing loginView as the back panel marks this as an auto-login, which LoginReply checks
        // on failure.
        post("login.html", CommonUtils.loadString(context, "login_name", null),
                CommonUtils.loadString(context, "login_pwd", null), null, loginView);
    }

    /** 登录或注册请求；被拒绝时回到 back 面板（自动登录时为登录面板） */
    private void post(String action, String name, String pwd, String code, View back) {
        Map<String, String> params = new HashMap<String, String>();
        // Registration sends the phone under "mobile" plus "code"; login sends "name" and
        // "password" only.
        params.put(code == null ? "name" : "mobile", name);
        params.put("password", pwd);
        if (code != null) {
            params.put("code", code);
        }
        // Each request gets its own LoginReply, which remembers the credentials to save on success
        // and the panel to return to on rejection.
        HttpClient.getInstance().post(URL + action, params, new LoginReply(name, pwd, back));
    }

    @Override
    public void onClick(View v) {
        if (v == loginView.getEnterBtn()) {
            if (TextUtils.isEmpty(loginView.getUName())) {
                ToastUtil.show(context, "请输入账号");
            } else if (TextUtils.isEmpty(loginView.getPwd())) {
                ToastUtil.show(context, "请输入密码");
            } else {
                // Manual login passes a null back panel, so a rejection only shows a toast and
                // leaves the panel as it is.
                post("login.html", loginView.getUName(), loginView.getPwd(), null, null);
            }
        } else if (v == loginView.getExBtn()) {
            // Quick register sends an empty form; its reply comes to onResponse, which fills the
            // new account into the login panel.
            HttpClient.getInstance().post(URL + "quickRegister.html",
                    new HashMap<String, String>(), this);
        } else if (v == loginView.getForgetBtn()) {
            CommonUtils.openUrl(context, "http://m.privetix.com/mobile/password.php?action=phone");
        } else if (v == loginView.getRegBtn()) {
            show(registerView);
        } else if (v == registerView.getBackBtn() || v == autoLoginView.getSwitchBtn()) {
            // Cancelling the queued auto-login here stops the saved account from logging in after
            // the user chose to switch.
            handler.removeCallbacks(autoLoginTask);
            show(loginView);
        } else if (v == registerView.getVerifyBtn()) {
            if (!CommonUtils.isPhoneNumber(registerView.getMobile())) {
                ToastUtil.show(context, "请输入正确的手机号");
            } else {
                // The countdown starts before the code request is sent and does not depend on its
                // reply.
                registerView.startCountdown();
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", registerView.getMobile());
                HttpClient.getInstance().post(URL + "sendCode.html", params, this);
            }
        } else if (v == registerView.getRegBtn()) {
            if (!CommonUtils.isPhoneNumber(registerView.getMobile())) {
                ToastUtil.show(context, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(registerView.getVerifyCode())) {
                ToastUtil.show(context, "请输入验证码");
            } else {
                // The register button only checks input locally; nothing is sent until a password
                // is given on the next panel.
                show(passwordView);
            }
        } else if (v == passwordView.getEnterBtn()) {
            if (TextUtils.isEmpty(passwordView.getPwd())) {
                ToastUtil.show(context, "请输入密码");
            } else {
                // With registerView as the back panel, a rejected registration goes back to it and
                // clears the code.
                post("register.html", registerView.getMobile(), passwordView.getPwd(),
                        registerView.getVerifyCode(), registerView);
            }
        } else if (v == autoLoginView.getBindBtn() || v == autoLoginView.getLoginFailView()) {
            // Only the bind button sets the flag; the retry view logs in without binding
            // afterwards.
            if (v == autoLoginView.getBindBtn()) {
                bindAfterLogin = true;
            }
            // Removing the queued task first keeps the login from running twice.
            handler.removeCallbacks(autoLoginTask);
            autoLogin();
        }
    }

    /** 一键注册、发送验证码的回复：一键注册带回新账号和密码，填进登录面板 */
    @Override
    public void onResponse(int status, String content) {
        // parse yields null for a failed request or a body that is not JSON, and both get the same
        // network toast.
        JSONObject json = parse(status, content);
        if (json == null) {
            ToastUtil.show(context, "网络失败，请重试");
        } else if (json.optInt("code", -1) != 0) {
            ToastUtil.show(context, json.optString("msg"));
        } else if (json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            loginView.setUserNameAndPwd(new String[]{data.optString("name"),
                    data.optString("password")});
            ToastUtil.show(context, "注册成功，账号：" + data.optString("name"));
        }
    }

    /**
     * Static so LoginReply can share it; returns null unless the status is 1 and the body parses.
     */
    static JSONObject parse(int status, String content) {
        try {
            return status == 1 ? new JSONObject(content) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // The pending auto-login is cancelled so it cannot fire after the dialog is gone; the
        // listener then gets 1, -1 or -3.
        handler.removeCallbacks(autoLoginTask);
        if (listener != null) {
            listener.onLoginResult(result);
        }
    }

    /** 登录、注册的回复：成功时记下当前账号（会话Cookie已在RequestUtils里） */
    class LoginReply implements HttpCallback {
        final String name;
        final String pwd;
        final View back;

        LoginReply(String name, String pwd, View back) {
            this.name = name;
            this.pwd = pwd;
            this.back = back;
        }

        @Override
        public void onResponse(int status, String content) {
            // Replies that arrive after the dialog has closed are dropped, so the account and
            // result stay as they were when the listener was told.
            if (!dialog.isShowing()) {
                return;
            }
            JSONObject json = parse(status, content);
            if (json != null && json.optInt("code", -1) == 0) {
                JSONObject data = json.optJSONObject("data");
                AppConfig.Account account = new AppConfig.Account();
                account.uid = data.optString("uid");
                account.nickname = data.optString("nickname");
                account.phoneBound = data.optBoolean("phoneBound");
                // Setting currentUser is what makes AppConfig.isLoggedIn() return true.
                AppConfig.currentUser = account;
                // Saving the credentials makes the next login() call take the auto-login path.
                CommonUtils.saveString(context, "login_name", name);
                CommonUtils.saveString(context, "login_pwd", pwd);
                // Set before dismiss(), because dismissing triggers onDismiss, which reports
                // result.
                result = 1;
                dialog.dismiss();
                if (bindAfterLogin) {
                    // Runs after the dialog has closed, only when the bind button started this
                    // login.
                    new PhoneBindChecker().checkPhoneBind(0, null, false);
                }
                return;
            }
            // Any failure sets -1, so closing the dialog later reports -1 rather than -3, unless a
            // later attempt succeeds.
            result = -1;
            if (json == null) {
                // Only autoLogin passes loginView, so a network failure during auto-login shows
                // the retry view instead of a toast.
                if (back == loginView) {
                    // 自动登录失败：显示“网络失败 请重试”，点击重试
                    autoLoginView.showLoginHint(null).setVisibility(View.GONE);
                    autoLoginView.getLoginFailView().setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(context, "网络失败，请重试");
                }
                return;
            }
            // The server refused: its message is shown, and the register panel also loses its code
            // so a fresh one must be entered.
            ToastUtil.show(context, json.optString("msg"));
            if (back == registerView) {
                registerView.clearVerifyCode();
            }
            // Manual login has no back panel and stays where it is.
            if (back != null) {
                show(back);
            }
        }
    }
}
