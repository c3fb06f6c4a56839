/*
 * Process-wide static state shared by the add-on: screen metrics, image loader options, the
 * logged-in account and mall balance. isLoggedIn() depends only on currentUser, which
 * LoginLauncher sets after a successful login.
 */
package com.alvotia.addon.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 全局状态：屏幕尺寸、图片选项、当前账号与金币信息
 */
public class AppConfig {

    public static final String TAG = "AlvotiaAddon";
    public static final String LOG_TAG = TAG;

    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static float density;

    public static DisplayImageOptions imageOptions;
    public static DisplayImageOptions avatarOptions;

    /** 首页返回后要切到的页签："1"或"2" */
    public static String pendingAction;

    public static int unCollectedCoin;

    /** 当前登录账号，未登录时为null */
    public static Account currentUser;

    /**
     * Final instances that are changed in place, so anyone holding a reference sees updates.
     */
    public static final MallUser userInfo = new MallUser();

    public static final Config config = new Config();

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public enum BindType {
        BID
    }

    public static class Account {
        public String uid;
        public String nickname;
        public boolean phoneBound;
    }

    /** 商城中的金币余额与待领取奖励 */
    public static class MallUser {
        /**
         * Balances are kept as strings and start at "0" before user info is loaded.
         */
        public String point = "0";
        public String unCollectedPoint = "0";
        public String avatarUrl;
    }

    public static class Config {
        public boolean userInfoLoaded;
    }
}
