/*
 * Holds the view references of one exchange record row so ExchangeRecordAdapter can rebind a
 * recycled row without looking the views up again.
 */
package com.alvotia.addon.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExchangeRecordHolder {

    LinearLayout container;
    ImageView image;
    TextView name;
    TextView cost;
    TextView billNumber;
    TextView billTime;
    ImageView sendFlag;
    final ExchangeRecordAdapter adapter;

    ExchangeRecordHolder(ExchangeRecordAdapter adapter) {
        this.adapter = adapter;
    }

}
