/*
 * Tests how IntentModifier rewrites add-on activity intents, and how FancyActivity handles
 * intent-sender starts and URI permission checks. encode should redirect an intent to the
 * container class and stash its target and extras, and decode should give them back. An init with
 * the host apk path should leave intents unchanged.
 */
package com.privetix.addonsdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IntentModifierTest {

    @Test
    public void addonIntentGoesThroughContainerAndComesBackWhole() {
        IntentModifier.init("/data/addon.apk", "com.host.Container", null);
        Intent intent = new Intent().setClassName("com.alvotia.addon", "com.alvotia.addon.activity.HomeActivity");
        intent.putExtra("tab", 2);

        IntentModifier.encode(intent, RuntimeEnvironment.getApplication());

        assertEquals("com.host.Container", intent.getComponent().getClassName());
        assertEquals("com.alvotia.addon.activity.HomeActivity", intent.getStringExtra("__target_activity_class__"));
        // The test expects encode to move the caller's extras out of the visible extras and keep
        // them only for decode, which must return the tab value 2.
        assertFalse(intent.hasExtra("tab"));
        assertEquals(2, IntentModifier.decode(intent).getIntExtra("tab", 0));
    }

    @Test
    public void hostApkIntentIsLeftAlone() {
        // This is the same "<host>.apk" path that HostBusTest passes to initialize; with it,
        // encode is expected to change neither the component nor the extras.
        IntentModifier.init("<host>.apk", "com.host.Container", null);
        Intent intent = new Intent().setClassName("com.alvotia.addon", "com.alvotia.addon.activity.HomeActivity");
        intent.putExtra("tab", 2);

        IntentModifier.encode(intent, RuntimeEnvironment.getApplication());

        assertEquals("com.alvotia.addon.activity.HomeActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("tab", 0));
    }

    @Test
    public void standaloneActivityStartsIntentSendersAndChecksUrisItself() throws Exception {
        FancyActivity activity = Robolectric.buildActivity(FancyActivity.class).setup().get();
        // FLAG_IMMUTABLE is set because recent Android versions reject a PendingIntent created
        // without a mutability flag.
        IntentSender sender = PendingIntent.getActivity(activity, 0, new Intent("x"), PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        Uri uri = Uri.parse("content://x/1");
        int pid = Process.myPid(), uid = Process.myUid();

        // Each overload is called once; the test only requires that none of them throws.
        activity.startIntentSender(sender, null, 0, 0, 0);
        activity.startIntentSender(sender, null, 0, 0, 0, null);
        activity.startIntentSenderForResult(sender, 1, null, 0, 0, 0);
        activity.startIntentSenderForResult(sender, 1, null, 0, 0, 0, null);
        activity.startIntentSenderFromChild(activity, sender, 1, null, 0, 0, 0);
        activity.startIntentSenderFromChild(activity, sender, 1, null, 0, 0, 0, null);
        // The process's own pid and uid are expected to be granted read access, and the
        // enforceUriPermission call below must return without throwing.
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkUriPermission(uri, null, null, pid, uid, Intent.FLAG_GRANT_READ_URI_PERMISSION));
        activity.enforceUriPermission(uri, null, null, pid, uid, Intent.FLAG_GRANT_READ_URI_PERMISSION, "read");
    }
}
