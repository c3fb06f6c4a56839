/*
 * Checks that broadcasting the update action makes ProxyApi report that an update is available.
 */
package com.alvotia.addon.receiver;

import android.content.Intent;
import android.os.Looper;

import com.alvotia.addon.proxy.ProxyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest-registered UpdateReceiver turns on the host flag when an update is announced. */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {

    @Test
    public void updateBroadcastSetsUpdateAvailable() {
        // The flag is static, so it is reset first; a value left true by other code would
        // otherwise let the assertion pass without the broadcast.
        ProxyApi.setUpdateAvailable(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ZFSDK_UPDATE_AVALIABLE"));
        // Robolectric queues broadcast delivery on the main looper, so idling it runs the receiver
        // before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProxyApi.isUpdateAvailable());
    }
}
