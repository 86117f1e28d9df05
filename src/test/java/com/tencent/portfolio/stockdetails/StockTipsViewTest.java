/*
 * Shows a reminder message in a StockTipsView built on a plain Activity, taps its close button
 * with no listener set, and expects no exception and the stock price view still visible.
 */
package com.tencent.portfolio.stockdetails;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.data.RemindMessage;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockTipsViewTest {

    /** A message tip shown with no click listener set: tapping its close button does not crash. */
    @Test
    public void closingAMessageTipWithoutAListenerDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast selects the two-argument constructor that takes an AttributeSet.
        StockTipsView tips = new StockTipsView(activity, (android.util.AttributeSet) null);
        RemindMessage message = new RemindMessage();
        message.date = "2024-01-02 09:30";
        message.content = "content";
        tips.showMessage(message);
        View close = tips.findViewById(R.id.stock_detail_tips_close_btn);
        close.performClick();
        // Reaching this line means the click did not throw; the price view's visibility is then
        // expected to be VISIBLE.
        assertEquals(View.VISIBLE, tips.findViewById(R.id.stockdetails_tips_stock_price).getVisibility());
    }
}
