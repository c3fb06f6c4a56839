/*
 * Checks that clearing the ActivityStack finishes exactly the activities still on it. Three
 * activities are pushed, the middle one is removed, and then clear is called.
 */
package com.alvotia.addon.account;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Returning a result clears the stack: every pushed screen finishes, removed ones are left alone. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void clearFinishesEveryActivityStillOnTheStack() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        Activity gone = Robolectric.buildActivity(Activity.class).create().get();
        ActivityStack stack = ActivityStack.getInstance();
        stack.push(first);
        stack.push(gone);
        stack.push(second);
        // Removing gone first is what gives the last assert its meaning. clear must leave alone an
        // activity that has left the stack, even one that was pushed between the other two.
        stack.remove(gone);

        stack.clear();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(gone.isFinishing());
    }
}
