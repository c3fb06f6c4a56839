/*
 * Stand-in for the game's running screen (the host app's activity named by com.zhwsdk.gameactivity).
 * HostMain starts it and hands it to Dispatcher.initialize as the context the add-on is loaded from.
 */
package com.host;

import android.app.Activity;

public class GameActivity extends Activity {
}
