package com.privetix.addonsdk;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertFalse(intent.hasExtra("tab"));
        assertEquals(2, IntentModifier.decode(intent).getIntExtra("tab", 0));
    }

    @Test
    public void hostApkIntentIsLeftAlone() {
        IntentModifier.init("<host>.apk", "com.host.Container", null);
        Intent intent = new Intent().setClassName("com.alvotia.addon", "com.alvotia.addon.activity.HomeActivity");
        intent.putExtra("tab", 2);

        IntentModifier.encode(intent, RuntimeEnvironment.getApplication());

        assertEquals("com.alvotia.addon.activity.HomeActivity", intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("tab", 0));
    }
}
