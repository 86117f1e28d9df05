/*
 * Builds the widget through Robolectric's app-widget shadow and clicks its buttons. The test takes
 * the last broadcast each click sent, hands it to a new provider's onReceive itself, and checks
 * the activity that then starts. Setup adds two stocks to the system group and gives them quotes,
 * one open with a rise and one suspended; tearDown removes them again. The row test drives the
 * remote-views factory directly and applies each row to real views to read their text.
 */
package com.tencent.portfolio.appwidgetnew2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.searchbox.SearchBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

/**
 * The home-screen widget: placing it builds its views (refresh button shown, spinner hidden) with
 * the add button leading to the search page for the first group; its list rows show each stock of
 * the first group with its price and change, a suspended one with the suspension word.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioWidgetProviderTest {

    private Application app;
    /**
     * The group the test stocks go into; quote() copies its id so each update reaches that group.
     */
    private PortfolioGroupData system;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
        // the host has no wcdb native library for the encrypted store: the plain one takes its place
        PConfigurationCore.__open_groups_cipherDB = false;
        // Stored user data is loaded before the system group is read.
        MyGroupsLogic.INSTANCE.initUserData();
        system = MyGroupsLogic.INSTANCE.getSystemGroup();
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("WidgetA", "sz000201", "GP-A"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("WidgetB", "sz000202", "GP-A"));
        // WidgetA gets price 10.50, change 0.50, 5.00 percent and open status. WidgetB gets 8.00
        // with no change and status 'S', the one later shown with the suspension word.
        MyGroupsLogic.INSTANCE.updateGroupQT(quote("sz000201", "WidgetA", "10.50", "0.50", "5.00", BaseStockData.STOCK_STATUS_OPEN));
        MyGroupsLogic.INSTANCE.updateGroupQT(quote("sz000202", "WidgetB", "8.00", "0.00", "0.00", 'S'));
    }

    @After
    public void tearDown() {
        // Both stocks are removed so the shared group singleton is left as it was before the test.
        MyGroupsLogic.INSTANCE.deleteGroupStock(system, new BaseStockData("WidgetA", "sz000201", "GP-A"), false);
        MyGroupsLogic.INSTANCE.deleteGroupStock(system, new BaseStockData("WidgetB", "sz000202", "GP-A"), false);
    }

    /**
     * Builds a one-item update carrying the system group's id on both the group and the item. The
     * stock has the given status, and price, change and percent are parsed through TNumber.
     */
    private PortfolioGroupData quote(String code, String name, String price, String wave, String percent, char status) {
        PortfolioGroupData update = new PortfolioGroupData();
        update.mGroupID = system.mGroupID;
        PortfolioGroupItem item = new PortfolioGroupItem();
        item.mGroupID = system.mGroupID;
        item.mStock = new PortfolioStockData(new BaseStockData(name, code, "GP-A", status));
        item.mStock.mStockPrice = TNumber.stringToNumber(price);
        item.mStock.mStockWaveValue = TNumber.stringToNumber(wave);
        item.mStock.mStockWavePercent = TNumber.stringToNumber(percent);
        update.mGroupItems.add(item);
        return update;
    }

    @Test
    public void placingTheWidgetBuildsItsViewsAndTheAddButtonOpensTheSearchPage() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow creates the widget with the appwidget_new layout and returns its id, whose
        // views are read back next.
        int id = widgets.createWidget(PortfolioWidgetProvider.class, R.layout.appwidget_new);
        View widget = widgets.getViewFor(id);
        // Right after placing, the refresh image is visible and the progress spinner is gone.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_new_refresh_stock_button_image).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.appwidget_new_stock_refresh_progress).getVisibility());

        widget.findViewById(R.id.widget_new_add_stock_button_image).performClick();
        // The click sent a broadcast; the last one sent is the add button's, and it goes to
        // onReceive here.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent add = sent.get(sent.size() - 1);
        new PortfolioWidgetProvider().onReceive(app, add);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchBoxActivity.class.getName(), search.getComponent().getClassName());
        // The search intent carries 103 as intent_from_path and the first group's id as
        // intent_select_group.
        assertEquals(103, search.getIntExtra("intent_from_path", 0));
        assertEquals(MyGroupsLogic.INSTANCE.getFirstGroupId(), search.getStringExtra("intent_select_group"));
    }

    @Test
    public void afterARefreshTapTheRebuiltWidgetsAddButtonStillWorks() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(PortfolioWidgetProvider.class, R.layout.appwidget_new);
        // The refresh tap's broadcast is handled first, so the views replayed by the rotation
        // below are those held after that handling.
        widgets.getViewFor(id).findViewById(R.id.widget_new_refresh_stock_button_image).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        new PortfolioWidgetProvider().onReceive(app, sent.get(sent.size() - 1));
        // the home screen builds the widget again from the views it holds, as after a restart
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        // The add button of the replayed views must still send a broadcast that opens the search
        // page.
        widgets.getViewFor(id).findViewById(R.id.widget_new_add_stock_button_image).performClick();
        sent = shadowOf(app).getBroadcastIntents();
        new PortfolioWidgetProvider().onReceive(app, sent.get(sent.size() - 1));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(SearchBoxActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void theListRowsShowTheFirstGroupsStocksAndASuspendedOnesState() {
        // The factory gets an empty intent and goes through onCreate and onDataSetChanged before
        // any row is read.
        PortfolioRemoteViewsService.MyWidgetFactory rows = new PortfolioRemoteViewsService.MyWidgetFactory(app, new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        View a = null;
        View b = null;
        // Rows are matched by name rather than position, because the group may hold other stocks
        // besides these two.
        for (int i = 0; i < rows.getCount(); i++) {
            RemoteViews row = rows.getViewAt(i);
            View v = row.apply(app, new FrameLayout(app));
            String name = ((TextView) v.findViewById(R.id.widget_new_stocksname)).getText().toString();
            if (name.equals("WidgetA")) {
                a = v;
            } else if (name.equals("WidgetB")) {
                b = v;
            }
        }
        assertNotNull(a);
        assertNotNull(b);
        // Values come formatted: a change of 0.50 shows as +0.50, and a percent of 5.00 shows as
        // +5.00%.
        assertEquals("10.50", ((TextView) a.findViewById(R.id.widget_new_price)).getText().toString());
        assertEquals("+0.50", ((TextView) a.findViewById(R.id.widget_new_wavevalue)).getText().toString());
        assertEquals("+5.00%", ((TextView) a.findViewById(R.id.widget_new_wavepercentage)).getText().toString());
        // For the 'S' stock, the price view shows the suspension string in place of 8.00.
        assertEquals(app.getString(R.string.widget_stock_status_supension),
                ((TextView) b.findViewById(R.id.widget_new_price)).getText().toString());
    }
}
