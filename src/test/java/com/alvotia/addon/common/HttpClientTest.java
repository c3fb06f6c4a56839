/*
 * Calls HttpClient.get on a loopback port with nothing listening, then polls the main looper up to
 * 1000 times, 20 ms apart, until the callback sets status. A refused connection must report -1.
 */
package com.alvotia.addon.common;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With no server listening, HttpClient reports -1 to its callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    int status;

    @Test
    public void serverDownGivesMinusOne() throws Exception {
        // 测试自己的回环地址，无人监听的端口
        HttpClient.getInstance().get("http://127.0.0.1:1/", new HttpCallback() {
            @Override
            public void onResponse(int s, String content) {
                status = s;
            }
        });
        // status starts at 0, so any value the callback delivers other than 0 ends the loop early.
        for (int i = 0; i < 1000 && status == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(-1, status);
    }
}
