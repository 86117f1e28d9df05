/*
 * Opens the message center with the extra that selects the A-share contest box and finds that
 * fragment by its "astock" tag. It adds one message to the fragment's private adapter and builds a
 * row for it. The row's date text must hold only the date part of the message's date-time string.
 */
package com.tencent.portfolio.msgbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.data.RemindMessage;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.messagebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A row of the A-share contest message list shows its message with the day above it. */
@RunWith(RobolectricTestRunner.class)
public class StocksCompetitiveFragmentTest {

    @Test
    public void aMessageRowShowsItsDay() {
        BaseAppSetup.attach();
        // The extra value OPEN_A_STOCK_COMPETITION is what selects the contest box when the center
        // opens.
        Intent intent = new Intent().putExtra(MessageCenterActivity.INTENT_OPEN_MESSAGE_BOX, MessageCenterActivity.OPEN_A_STOCK_COMPETITION);
        ActivityController<MessageCenterActivity> page = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup();
        try {
            StocksCompetitiveFragment fragment = (StocksCompetitiveFragment) page.get().getSupportFragmentManager().findFragmentByTag("astock");
            // The adapter field is private, so it is read by reflection; the message is then added
            // to it directly.
            ArrayAdapter<RemindMessage> adapter = ReflectionHelpers.getField(fragment, "adapter");
            RemindMessage message = new RemindMessage();
            message.date = "2020-01-02 09:30:00";
            message.title = "Contest ranking";
            adapter.add(message);

            // A null convertView makes getView build a fresh row; the FrameLayout serves only as
            // its parent.
            View row = adapter.getView(0, null, new FrameLayout(page.get()));

            // The time after the space is dropped, leaving the yyyy-MM-dd part.
            assertEquals("2020-01-02", ((TextView) row.findViewById(R.id.messagecenter_item_date_text)).getText().toString());
        } finally {
            // Runs even if an assertion fails, so the activity does not outlive the test.
            page.pause().stop().destroy();
        }
    }
}
