/*
 * Opens an ObserverList page over a bridge whose delegate answers null, only so formatNewsDate has
 * a live pager. It then feeds formatNewsDate epoch seconds for today, yesterday and the same day
 * one year back.
 */
package com.tencent.qqstock.kuikly.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.pager.IPager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The flash news list's date header: today and yesterday by name, compared on year, month and day;
 * anything older with its full date.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    /**
     * A fixed id is enough because only one test creates a page here; closePage destroys it
     * afterwards.
     */
    private final String pagerId = "base_util_1";

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Integer division drops the milliseconds, so 1700000000123 ms becomes "1700000000", the
     * string of seconds formatNewsDate takes.
     */
    private static String seconds(Calendar c) {
        return String.valueOf(c.getTimeInMillis() / 1000);
    }

    @Test
    public void newsDatesAreNamedOnlyForTodayAndYesterday() {
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        IPager pager = PagerManager.INSTANCE.getPager(pagerId);

        // Uses the current clock, so the dates depend on the day the test runs; Calendar.add
        // carries the yesterday step across month and year bounds.
        Calendar day = Calendar.getInstance();
        assertEquals("今天", BaseUtil.Companion.formatNewsDate(pager, seconds(day)));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天", BaseUtil.Companion.formatNewsDate(pager, seconds(day)));
        // the same day a year ago
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The day step is undone first, so the date is a year before today, not a year before
        // yesterday; the header must start with that year followed by the year character.
        day.add(Calendar.YEAR, -1);
        assertTrue(BaseUtil.Companion.formatNewsDate(pager, seconds(day)).startsWith(day.get(Calendar.YEAR) + "年"));
    }
}
