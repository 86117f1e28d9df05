/*
 * Loads three rows into AccountStateListAdapter and calls getView, passing each returned view back
 * as the convertView for the next position. This checks that visibility switches correctly between
 * GONE and VISIBLE when a row view is reused.
 */
package com.tencent.portfolio.transaction.account.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The account-opening state list: a broker-60001 row with a status it does not know is hidden,
 * and the row view recycled for the next account is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStateListAdapterTest {

    /**
     * Builds a row with the given broker id and status. Name and phone are filled so the row has
     * values to bind.
     */
    private static AccountStateData row(String qsId, String status) {
        AccountStateData data = new AccountStateData();
        data.qsId = qsId;
        data.qsName = "Broker " + qsId;
        data.phone = "13812345678";
        data.acctStatus = status;
        return data;
    }

    @Test
    public void recycledRowOfAnotherBrokerIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountStateListAdapter adapter = new AccountStateListAdapter(activity);
        // Row 0 is broker 60001 with status 9, which must be hidden. Rows 1 and 2 belong to other
        // brokers, and row 2 has an empty status.
        adapter.onRefresh(Arrays.asList(row("60001", "9"), row("10001", "2"), row("10002", "")));
        FrameLayout parent = new FrameLayout(activity);

        View hidden = adapter.getView(0, null, parent);
        assertEquals(View.GONE, hidden.getVisibility());

        // Handing the hidden view back as convertView checks that the adapter sets VISIBLE again
        // rather than keeping GONE from the earlier row.
        View recycled = adapter.getView(1, hidden, parent);
        assertEquals(View.VISIBLE, recycled.getVisibility());

        // Going back to row 0 with a visible view, then to row 2 with the hidden one, checks the
        // reset in both directions.
        View hiddenAgain = adapter.getView(0, recycled, parent);
        assertEquals(View.GONE, hiddenAgain.getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(2, hiddenAgain, parent).getVisibility());
    }
}
