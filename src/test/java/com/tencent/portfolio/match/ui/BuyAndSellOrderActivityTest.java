/*
 * Opens the order activity in sell mode for one stock passed as a parcelable extra, then clicks
 * the buy-and-sell-now button. It reads the latest dialog Robolectric recorded and checks that the
 * title is the sell confirmation and that the dialog names the stock from the intent.
 */
package com.tencent.portfolio.match.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mock-trade order page: the sell button asks to confirm the order with its stock. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndSellOrderActivityTest {

    @Test
    public void theSellButtonAsksToConfirmTheSale() {
        BaseAppSetup.attach();
        // mIsBuy set to false puts the page in sell mode. The cast to Parcelable makes putExtra
        // store the stock as a parcelable extra.
        Intent in = new Intent().putExtra("mIsBuy", false)
                .putExtra("mBaseStockData", (Parcelable) new BaseStockData("Pudong Bank", "sh600000", "GP-A"));
        BuyAndSellOrderActivity page = Robolectric.buildActivity(BuyAndSellOrderActivity.class, in).setup().get();

        page.findViewById(R.id.transaction_buyandsellorder_buyandsell_now_button).performClick();

        // ShadowDialog records the dialog most recently shown, so this is the one the click
        // opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("委托卖出确认", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("Pudong Bank", ((TextView) confirm.findViewById(R.id.transaction_commission_name)).getText().toString());
    }
}
