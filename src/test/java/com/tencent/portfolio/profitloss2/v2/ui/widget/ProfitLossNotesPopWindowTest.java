/*
 * Checks ProfitLossNotesPopWindow, built with a host activity, two groups and index 0. Shown under
 * the window's decor view, its list's second row must read "B". A click on that row must pass 1 to
 * the item listener and dismiss the window.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The group chooser the watch page's title opens: it lists the groups, and a row tap reports its index and closes. */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossNotesPopWindowTest {

    /**
     * The id and name are both set to the given string, so a row's text can be checked against the
     * name.
     */
    private static PortfolioGroupData group(String name) {
        PortfolioGroupData g = new PortfolioGroupData();
        g.mGroupID = name;
        g.mGroupName = name;
        return g;
    }

    @Test
    public void aRowTapReportsItsGroupAndCloses() {
        BaseAppSetup.attach();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProfitLossNotesPopWindow chooser = new ProfitLossNotesPopWindow(host,
                new ArrayList<>(Arrays.asList(group("A"), group("B"))), 0);
        // The lambda cannot assign a local, so it writes into this one-element array; a value
        // still at -1 means the listener never fired.
        final int[] picked = {-1};
        chooser.setItemClickListener(index -> picked[0] = index);
        // The window is shown first, so isShowing() at the end proves the click closed it rather
        // than that it was never opened.
        chooser.showAsDropDown(host.getWindow().getDecorView());

        ListView list = chooser.getContentView().findViewById(R.id.group_profit_loss_group_list_view);
        // The row is built straight from the adapter, with no recycled view, so its text can be
        // read without a layout pass.
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.my_group_profit_loss_popup_window_list_item_tv);
        assertEquals("B", second.getText().toString());
        // performItemClick with a null view, position 1 and id 1 goes through the list's item
        // click listener the way a tap would.
        list.performItemClick(null, 1, 1);

        assertEquals(1, picked[0]);
        assertFalse(chooser.isShowing());
    }
}
