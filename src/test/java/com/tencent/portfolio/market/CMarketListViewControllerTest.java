/*
 * Wires a CMarketListViewController to a stub list view placed under R.id.NewsV2ColumnView in a
 * bare FrameLayout. It sets the controller's section to an hk_rank code, removes any stored market
 * data for that code, then delivers a section package through onComplete flagged as cached. The
 * stub records the package passed to updateSection. The test thus shows that the controller
 * forwards a cached reply for its own open code even when no market data is stored.
 */
package com.tencent.portfolio.market;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A secondary market list fed by the section request. */
@RunWith(RobolectricTestRunner.class)
public class CMarketListViewControllerTest {

    /** Records the section the controller hands to the list. */
    static class RecordingListView extends CMarketListView {
        /**
         * Last package received by updateSection; it stays null if the controller never forwards
         * one.
         */
        CNewStockData.CSectionPackage shown;

        RecordingListView(Activity activity) {
            super(activity);
        }

        /**
         * These overrides are left empty, so updateSection is the only call the stub reacts to.
         */
        @Override
        public void setController(CMarketListViewController controller) {
        }

        @Override
        public void updateSection(String cacheKey, CNewStockData.CSectionPackage sectionPackge) {
            shown = sectionPackge;
        }

        @Override
        public void updateNoDataView() {
        }
    }

    @Test
    public void aCachedSectionForTheOpenCodeReachesTheList() {
        BaseAppSetup.attach();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        RecordingListView listView = new RecordingListView(activity);
        // The id is set before onCreate, so the controller's lookup inside the root finds the
        // stub.
        listView.setId(R.id.NewsV2ColumnView);
        root.addView(listView);
        CMarketListViewController controller = new CMarketListViewController();
        controller.onCreate(root);
        controller.setSectionInfo(1, "hk_rank/test", "港股", "", false);
        // Removing the entry makes the package passed to onComplete the only data available for
        // this code.
        CMarketData.shared().mHashDataMap.remove("hk_rank/test");
        CNewStockData.CSectionPackage cached = new CNewStockData.CSectionPackage();

        controller.onComplete("hk_rank/test", cached, true);

        assertSame(cached, listView.shown);
    }
}
