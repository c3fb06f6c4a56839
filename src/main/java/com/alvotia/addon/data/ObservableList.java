/*
 * An ArrayList that tells registered observers when it is refilled or emptied; only addAll and
 * clear notify, while add, remove and set change the list silently.
 */
package com.alvotia.addon.data;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 内容变化时通知已注册的DataSetObserver的列表
 */
public class ObservableList extends ArrayList<Object> {

    private final DataSetObservable observable = new DataSetObservable();

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public boolean addAll(Collection<?> items) {
        boolean changed = super.addAll(items);
        // Observers are notified even when items is empty and nothing changed.
        observable.notifyChanged();
        return changed;
    }

    @Override
    public void clear() {
        super.clear();
        observable.notifyChanged();
    }
}
