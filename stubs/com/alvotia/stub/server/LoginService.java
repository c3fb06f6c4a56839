/*
 * Stand-in for the mall back end's sign-in service (m.gamemall.example/mall/apps/user_action-*):
 * login by name and password, one-tap register, register by mobile + verify code (the code is only
 * printed in this server's log), each answered from the accounts in MallState; a login opens a
 * session (cookie "sid").
 */
package com.alvotia.stub.server;

import java.security.SecureRandom;

public class LoginService {

    private static final SecureRandom random = new SecureRandom();

    static void register() {
        MallServer.route("/mall/apps/user_action-login", LoginService::login);
        MallServer.route("/mall/apps/user_action-quickRegister", LoginService::quickRegister);
        MallServer.route("/mall/apps/user_action-sendCode", LoginService::sendCode);
        MallServer.route("/mall/apps/user_action-register", LoginService::registerByMobile);
    }

    static String login(MallServer.Request request) {
        String password = request.param("password");
        if (password == null || password.isEmpty()) {
            return refuse("请输入密码");
        }
        MallState.Account account = MallState.byName(request.param("name"));
        if (account == null || !account.password.equals(password)) {
            return refuse("账号或密码错误");
        }
        return loggedIn(request, account);
    }

    /** A fresh account with a made-up name and password, both sent back to be filled in. */
    static String quickRegister(MallServer.Request request) {
        MallState.Account account = MallState.addAccount("", digits(6));
        account.name = "gm" + account.uid;
        account.nickname = account.name;
        return "{\"code\":0,\"data\":{\"name\":\"" + account.name + "\",\"password\":\""
                + account.password + "\"}}";
    }

    static String sendCode(MallServer.Request request) {
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        if (MallState.byName(mobile) != null) {
            return refuse("该手机号已注册");
        }
        String code = digits(6);
        MallState.codes.put(mobile, code);
        System.out.println("[mall] verify code for " + mobile + ": " + code);
        return "{\"code\":0}";
    }

    static String registerByMobile(MallServer.Request request) {
        String mobile = request.param("mobile");
        String password = request.param("password");
        if (password == null || password.isEmpty()) {
            return refuse("请输入密码");
        }
        if (mobile == null || request.param("code") == null
                || !request.param("code").equals(MallState.codes.get(mobile))) {
            return refuse("验证码错误");
        }
        if (MallState.byName(mobile) != null) {
            return refuse("该手机号已注册");
        }
        MallState.codes.remove(mobile);
        MallState.Account account = MallState.addAccount(mobile, password);
        account.phone = mobile;
        account.phoneBound = true;
        return loggedIn(request, account);
    }

    private static String loggedIn(MallServer.Request request, MallState.Account account) {
        MallState.login(request, account);
        return "{\"code\":0,\"data\":{\"uid\":\"" + account.uid + "\",\"nickname\":\""
                + account.nickname + "\",\"phoneBound\":" + account.phoneBound + "}}";
    }

    private static String refuse(String msg) {
        return "{\"code\":-1,\"msg\":\"" + msg + "\"}";
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
