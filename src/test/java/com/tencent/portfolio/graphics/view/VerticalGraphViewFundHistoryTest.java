/*
 * Checks that a portrait graph view showing a registered fund line asks its history listener for
 * data before its oldest day. The test registers three days of fund data under the stock code and
 * sets a listener that records the date it receives. It then calls needLoadHistoryData and pumps
 * the main looper until the date arrives or five seconds pass.
 */
package com.tencent.portfolio.graphics.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.vertical.common.FundLineGraphics;
import com.tencent.portfolio.skin.SkinComponentModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Pulling a fund line past its oldest day asks for the history before that day.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalGraphViewFundHistoryTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
    }

    private static GFundLineItem item(int day) {
        GFundLineItem item = new GFundLineItem();
        // Only the day of month differs between items, so item(3) is the oldest of the three added
        // below.
        item.time = new TTime((short) 2024, (byte) 1, (byte) day, (byte) 0, (byte) 0, (byte) 0,
                TTime.TTimeFlag.eFlagDateF2);
        return item;
    }

    @Test
    public void pullingAFundLinePastItsStartAsksForHistoryFromTheOldestDay() throws Exception {
        VerticalGraphView view = new VerticalGraphView(RuntimeEnvironment.getApplication());
        BaseStockData stock = new BaseStockData("FJ", "sz150001", "FJ");
        view.stockData = stock;
        view.graphType = 17;

        GFundLineData data = new GFundLineData();
        // Fund lines are added from the newest day to the oldest.
        data.lineArray.add(item(5));
        data.lineArray.add(item(4));
        data.lineArray.add(item(3));
        // Puts the left padding one past FundLineGraphics.offsetX, the state the test relies on
        // for the line to count as pulled past its start.
        data.verticalGraphPaddingLeft = FundLineGraphics.offsetX + 1;
        GGraphDataRegister.register(stock.mStockCode, 11, data);

        final String[] asked = new String[1];
        // A one-slot array lets the lambda store the date; the source argument is ignored.
        view.setOnGetHistoryDataListener((source, date) -> asked[0] = date);
        view.needLoadHistoryData();
        // The rebound fling runs on real time for about a second before the request goes out.
        long end = System.currentTimeMillis() + 5000;
        // Loops until the listener fires or the deadline passes; on timeout asked[0] stays null
        // and the assertion fails.
        while (asked[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Sleeping lets wall-clock time pass between looper idles, which idling alone does not
            // do.
            Thread.sleep(10);
        }

        // The expected date is the oldest day's time in its string form, rebuilt here from
        // item(3).
        assertEquals(item(3).time.toString(), asked[0]);
    }
}
