package com.tencent.portfolio.groups.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The subject list of one stock in a group, opened again for another stock while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class GroupStockRssListActivityTest {

    private static Intent open(Application app, String stockName, String stockId) {
        Intent intent = new Intent(app, GroupStockRssListActivity.class);
        intent.putExtra("StockName", stockName);
        intent.putExtra("RecordId", "r1");
        intent.putExtra("GroupId", "g1");
        intent.putExtra("StockId", stockId);
        return intent;
    }

    @Test
    public void aNewIntentForAnotherStockShowsThatStocksName() {
        Application app = BaseAppSetup.attach();
        // The host has no wcdb native library for the encrypted store: the plain one takes its place.
        PConfigurationCore.__open_groups_cipherDB = false;
        ActivityController<GroupStockRssListActivity> controller =
                Robolectric.buildActivity(GroupStockRssListActivity.class, open(app, "腾讯控股", "hk00700")).setup();

        controller.newIntent(open(app, "贵州茅台", "sh600519"));

        TextView title = controller.get().findViewById(R.id.grouprss_view_title_stockname);
        assertEquals("贵州茅台", title.getText().toString());
    }
}
