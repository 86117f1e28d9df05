/*
 * Tests how TadManager.getNextOrderInCache picks a splash order. The order is picked from a cached
 * index whose comma lists of oids, uoids and server data pair by position. setUp empties the
 * singleton's maps and uses today's date as the channel key. cacheIndex stores the index under
 * that key, and select sets splashRound and calls the lookup. The result holds either an order
 * carrying its slot's values or an empty item.
 */
package com.tencent.tads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.utility.TadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Splash order selection from the cached splash index (loc item) and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class TadManagerSplashSelectTest {

    private TadManager manager;
    private String channel;

    @Before
    public void setUp() {
        TadUtil.setContext(RuntimeEnvironment.getApplication());
        // The manager is a shared singleton, so both maps are cleared to keep entries from earlier
        // tests out of the selection.
        manager = TadManager.getInstance();
        manager.channelLocMap.clear();
        manager.orderMap.clear();
        // The same value keys channelLocMap and is set on the loader in select, so the lookup
        // finds the cached index.
        channel = TadUtil.getTodayDate();
    }

    private static TadOrder order(int priceMode) {
        TadOrder order = new TadOrder();
        order.priceMode = priceMode;
        order.resourceUrl0 = "http://img.example/splash.jpg";
        return order;
    }

    private void cacheIndex(String oids, String uoids, String serverData) {
        // The oid and server data lists go in by position and the uoids are set separately. Entry
        // n of each list belongs to the same slot.
        TadLocItem loc = new TadLocItem(oids, "", serverData);
        loc.setRotationNames(uoids);
        loc.setLoc("splash_loc");
        manager.channelLocMap.put(channel, loc);
    }

    private TadManager.CacheResult select(int round) {
        // The round picks the position in the lists. For example, round 1 gives "9002", "u2" and
        // "sd2".
        manager.splashRound = round;
        SplashAdLoader loader = new SplashAdLoader("select-1");
        loader.channel = channel;
        return manager.getNextOrderInCache(loader, "select-1");
    }

    @Test
    public void orderOfThisRoundIsSelectedWithItsSlotData() {
        cacheIndex("9001,9002", "u1,u2", "sd1,sd2");
        manager.orderMap.put("u1", order(1));
        manager.orderMap.put("u2", order(1));

        TadManager.CacheResult result = select(1);

        assertNotNull(result.order);
        assertEquals("9002", result.order.oid);
        assertEquals("u2", result.order.uoid);
        assertEquals("sd2", result.order.serverData);
        assertEquals("splash_loc", result.order.loc);
        // loid is expected to be 0 in the result.
        assertEquals(0, result.order.loid);
        assertNull(result.emptyItem);
        // the cached order itself is not changed by the selection
        assertNull(manager.orderMap.get("u2").oid);
    }

    @Test
    public void emptyOrderOfThisRoundGivesAnEmptyItem() {
        // Slot 0 carries oid "55" and has no order in orderMap, so round 0 yields an empty item
        // built from slot 0's values.
        cacheIndex("55,9002", "u1,u2", "sd1,sd2");
        manager.orderMap.put("u2", order(1));

        TadManager.CacheResult result = select(0);

        assertNull(result.order);
        assertNotNull(result.emptyItem);
        assertEquals("55", result.emptyItem.oid);
        assertEquals("u1", result.emptyItem.uoid);
        assertEquals("sd1", result.emptyItem.serverData);
    }

    @Test
    public void cpdOrderPlaysOnlyAsTheFirstChoice() {
        // round 0 points at u1 (a CPM order that may not play offline); the CPD order u2 is not
        // taken as a fallback, so the selection ends in an empty item.
        cacheIndex("9001,9002", "u1,u2", "sd1,sd2");
        TadOrder offline = order(0);
        // A priceMode 0 order with offlineStopFlag set.
        offline.offlineStopFlag = true;
        manager.orderMap.put("u1", offline);
        manager.orderMap.put("u2", order(1));
        // Clearing the active network info makes the device look offline, which is the condition
        // the offline flag of u1 is tested against.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        TadManager.CacheResult result = select(0);

        assertNull(result.order);
        assertNotNull(result.emptyItem);
        assertEquals("55", result.emptyItem.oid);
    }
}
