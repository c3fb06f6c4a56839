/*
 * Checks that HomePageAdapter reacts only to the ObservableList it currently displays. With
 * merchandise shown, adding three items fires one change and gives three rows. Adding to records
 * fires nothing, and clearing merchandise fires one more change.
 */
package com.alvotia.addon.adapter;

import android.database.DataSetObserver;

import com.alvotia.addon.data.ObservableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The home list redraws when the ObservableList it shows changes, and not for the hidden one. */
@RunWith(RobolectricTestRunner.class)
public class HomePageAdapterListTest {

    /**
     * Counts onChanged calls from the observer registered on the adapter.
     */
    int changes;

    @Test
    public void listChangesReachTheShowingAdapter() {
        ObservableList records = new ObservableList();
        ObservableList merchandise = new ObservableList();
        HomePageAdapter adapter = new HomePageAdapter(RuntimeEnvironment.getApplication(),
                records, merchandise, null);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });

        merchandise.addAll(Arrays.asList("a", "b", "c"));
        assertEquals(1, changes);
        assertEquals(3, adapter.getCount());

        records.addAll(Arrays.asList("m"));
        assertEquals(1, changes);

        merchandise.clear();
        assertEquals(2, changes);
        // An empty merchandise list still gives a count of 1, not 0.
        assertEquals(1, adapter.getCount());
    }
}
