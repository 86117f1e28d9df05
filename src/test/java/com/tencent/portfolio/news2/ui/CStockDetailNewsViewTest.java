/*
 * Checks under Robolectric that the stock news view's stock-column adapter shows a one-item list's
 * title and source in the row's title and source text views. The test sets the application into
 * several static context holders. It fills both the controller's list and the shared column's
 * stock list with the same item, runs setupList, and then asks the view's inner adapter for row 0.
 */
package com.tencent.portfolio.news2.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A stock's news list: a news row shows the item's title and source.
 */
@RunWith(RobolectricTestRunner.class)
public class CStockDetailNewsViewTest {

    @Test
    public void aNewsRowShowsTitleAndSource() {
        // Each static context holder is set to the same application before any view exists, so
        // code run while building the row finds a context whichever holder it reads.
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        JarEnv.sApplicationContext = app;

        CEachNews2ListItem item = new CEachNews2ListItem();
        item.newsID = "n1";
        item.newsTitle = "Results out";
        item.source = "SourceA";
        item.newsDatetime = "2026-01-02 10:00:00";
        ArrayList<CEachNews2ListItem> list = new ArrayList<>();
        list.add(item);
        // The one list object goes to both the controller and the shared column singleton, so
        // position 0 is this item whichever of the two the adapter reads.
        CStockDetailNewsViewController controller = new CStockDetailNewsViewController();
        controller.newsList = list;
        CNews2Column.shared().mStockNewsList = list;
        CStockDetailNewsView view = new CStockDetailNewsView(app);
        view.setupList(controller, null, "Stock", null);

        // The adapter is an inner class, so it is created through the view instance; null
        // convertView and parent ask for a row with no recycled view to reuse.
        View row = view.new ListViewStockColumnAdapter(app).getView(0, null, null);
        assertEquals("Results out", ((TextView) row.findViewById(R.id.news_listview_stocknews_title)).getText().toString());
        assertEquals("SourceA", ((TextView) row.findViewById(R.id.news_listview_stocknews_src)).getText().toString());
    }
}
