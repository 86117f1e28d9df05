/*
 * Drives USFinanceListAdapter through its request callbacks with statements made by the statement
 * helper. One test follows a finance list success with a failed slide request and checks that the
 * view state and row count stay as they were. The other binds a statement with two figures, reuses
 * that row for a statement with none, and checks that no figure rows remain.
 */
package com.tencent.portfolio.stockdetails.finance;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The US finance tab: the finance list that came in stays on screen when the slides fail, and a
 * reused row shows only the figures of the statement bound to it.
 */
@RunWith(RobolectricTestRunner.class)
public class USFinanceListAdapterTest {

    /**
     * Returned by BaseAppSetup.attach and used as the context for adapters and row parents.
     */
    private Application app;

    @Before
    public void setUp() {
        // What the app's start sets: contexts, configuration, storage and the skin.
        app = BaseAppSetup.attach();
    }

    /**
     * Builds a statement with the given title, dated 2024-12-31, with one content row per figure,
     * all sharing the same content name.
     */
    private static FinanceListItem statement(String title, String... figures) {
        FinanceListItem item = new FinanceListItem();
        item.setTitleName(title);
        item.setTitleContent("2024-12-31");
        // With no figures the list content is never set, so the item keeps whatever content a new
        // FinanceListItem starts with.
        if (figures.length > 0) {
            ArrayList<FinanceListContentItem> rows = new ArrayList<>();
            for (String figure : figures) {
                FinanceListContentItem row = new FinanceListContentItem();
                row.setContentName("营业收入");
                row.setContentDetail(figure);
                rows.add(row);
            }
            item.setListContent(rows);
        }
        return item;
    }

    @Test
    public void failedSlidesKeepTheLoadedFinanceList() {
        USFinanceListAdapter adapter = new USFinanceListAdapter(app, null, 3);
        ArrayList<FinanceListItem> items = new ArrayList<>();
        items.add(statement("利润表", "391.0亿"));
        adapter.onRequestSuccess("usAAPL.OQ", items);
        // The slide request for AAPL fails with TPAsyncRequest.ERequestException after the list
        // has already loaded.
        adapter.onSlideRequestFailed("AAPL", 0, TPAsyncRequest.ERequestException, 0);

        // The view state stays 1 and the single row remains after the slide failure.
        assertEquals(1, adapter.getViewState());
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void reusedRowShowsOnlyItsOwnFigures() {
        USFinanceListAdapter adapter = new USFinanceListAdapter(app, null, 3);
        ArrayList<FinanceListItem> items = new ArrayList<>();
        items.add(statement("利润表", "391.0亿", "93.7亿"));
        items.add(statement("资产负债表"));
        adapter.onRequestSuccess("usAAPL.OQ", items);
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        LinearLayout figures = row.findViewById(R.id.finance_list_content_layout);
        assertEquals(2, figures.getChildCount());

        // Passing the first row as convertView makes the adapter rebind it to the statement with
        // no figures, so the two figure rows added before must be removed.
        View reused = adapter.getView(1, row, parent);
        assertEquals(0, ((LinearLayout) reused.findViewById(R.id.finance_list_content_layout)).getChildCount());
    }
}
