/*
 * Builds the IPO subscription page from an intent that supplies a stock and a price, with a broker
 * already saved in the shared user-info manager. The test then drives the price and count boxes
 * directly and reads the confirm button's enabled state after each change.
 */
package com.tencent.portfolio.transaction.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IPO subscription page: the confirm button is on only while both the price and the count
 * hold text, so an order is never sent with a price the user has cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionIPODetailActivityTest {

    /**
     * Runs before each test, ahead of building the activity.
     */
    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    /**
     * Puts the singleton's selected broker back to null, so the broker saved here does not carry
     * over into other tests in the same run.
     */
    @After
    public void tearDown() {
        TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
    }

    @Test
    public void clearedPriceKeepsConfirmOffWhenCountIsTyped() {
        // The broker is saved in the shared manager before the activity is built.
        BrokerInfoData broker = new BrokerInfoData();
        broker.mBrokerID = "1001";
        broker.mBrokerName = "broker";
        TradeUserInfoManager.INSTANCE.saveSelectBroker(broker);
        // The extras give the page a price of 10.50, so the price box is expected to hold text
        // before anything is typed.
        Intent intent = new Intent();
        intent.putExtra("stock_name", "New Stock");
        intent.putExtra("stock_code", "780001");
        intent.putExtra("stock_price", "10.50");
        intent.putExtra("stock_symbol", "sh780001");
        TransactionIPODetailActivity activity = Robolectric.buildActivity(TransactionIPODetailActivity.class, intent).setup().get();
        EditText price = (EditText) activity.findViewById(R.id.transaction_ipo_detail_price_view);
        EditText count = (EditText) activity.findViewById(R.id.transaction_ipo_detail_buy_count_editview);
        Button confirm = (Button) activity.findViewById(R.id.transaction_ipo_detail_confirm_btn);

        // The price comes from the intent, so typing a count alone should turn confirm on.
        count.setText("1000");
        assertTrue(confirm.isEnabled());

        // The price is cleared first and the count is typed afterwards. The count change must also
        // check the now-empty price and keep confirm off.
        price.setText("");
        count.setText("2000");
        assertFalse(confirm.isEnabled());
    }
}
