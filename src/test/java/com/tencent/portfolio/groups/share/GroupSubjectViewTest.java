/*
 * Binds one GroupSubjectView twice, the way a list reuses a card: first a record with market "us",
 * then one with an empty market. It checks that the second record's name shows in both name views
 * and that its price replaced the first.
 */
package com.tencent.portfolio.groups.share;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.share.data.MsgRecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reallocation record card that the list reuses for the next record. */
@RunWith(RobolectricTestRunner.class)
public class GroupSubjectViewTest {

    /**
     * Builds a record with act "sa" and the given name, market and price; every other field keeps
     * its default.
     */
    private static MsgRecordItem record(String name, String market, String price) {
        MsgRecordItem record = new MsgRecordItem();
        record.mAct = "sa";
        record.mStockName = name;
        record.mMarket = market;
        record.mPrice = price;
        return record;
    }

    @Test
    public void aReusedCardShowsTheNameOfARecordWithoutMarket() {
        GroupSubjectView card = new GroupSubjectView(RuntimeEnvironment.getApplication());
        card.bindRecord(record("Apple", "us", "190.10"), "his", true, "1");

        card.bindRecord(record("贵州茅台", "", "1500.00"), "his", true, "1");

        assertEquals("贵州茅台", ((TextView) card.findViewById(R.id.stock_name_foreground)).getText().toString());
        assertEquals("贵州茅台", ((TextView) card.findViewById(R.id.stock_name_background)).getText().toString());
        assertEquals("1500.00", ((TextView) card.findViewById(R.id.stock_price)).getText().toString());
    }
}
