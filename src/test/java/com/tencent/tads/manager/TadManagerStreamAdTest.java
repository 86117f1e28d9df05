/*
 * Feeds channel ad JSON through TadHttpResponse.onReceived into the TadManager singleton, then
 * asks getStreamAd to fill a ChannelAdLoader for the same channel. Each test uses its own channel
 * name, because the singleton keeps state between tests. In a slot, the rot oids, seq places and
 * server_data values pair by index. An oid of "55" turns into an empty item at its place, and
 * other oids become orders. The last test covers request throttling for a channel with no data.
 */
package com.tencent.tads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.http.TadHttpResponse;
import com.tencent.tads.main.ITadEmptyItem;
import com.tencent.tads.main.ITadOrder;
import com.tencent.tads.utility.TadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * In-feed (stream) ads: a channel ad response goes through the SDK's parser into TadManager, and a
 * news list's ChannelAdLoader is filled from it.
 */
@RunWith(RobolectricTestRunner.class)
public class TadManagerStreamAdTest {

    @Before
    public void setUp() {
        TadUtil.setContext(RuntimeEnvironment.getApplication());
    }

    // One channel with a stream slot; the slot's "rot"/"seq"/"server_data" lists pair by index.
    private static String channelResponse(String channel, String rot, String seq, String orders) {
        // The index is a JSON array sent as a string inside the outer "index" field, so its quotes
        // are escaped once for the outer JSON and once more for Java. Every slot gets server data
        // s1,s2,s3 and loc L1.
        String index = "[{\\\"channel\\\":\\\"" + channel + "\\\",\\\"stream\\\":{\\\"rot\\\":\\\"" + rot
                + "\\\",\\\"seq\\\":\\\"" + seq + "\\\",\\\"server_data\\\":\\\"s1,s2,s3\\\",\\\"loc\\\":\\\"L1\\\"}}]";
        return "{\"ret\":0,\"index\":\"" + index + "\",\"order\":[" + orders + "]}";
    }

    private static String order(String oid, String cid, String subType) {
        // The tests show that sub_type "2" makes an order a large stream ad and "1" makes it a
        // video ad.
        return "{\"oid\":\"" + oid + "\",\"cid\":\"" + cid + "\",\"title\":\"title " + oid + "\",\"sub_type\":\"" + subType + "\"}";
    }

    private static ChannelAdLoader receiveAndLoad(String channel, String json) {
        TadHttpResponse response = new TadHttpResponse("req-" + channel, TadExecutor.REQ_AD_TYPE_CHANNEL);
        // The tag names the channel that the response belongs to.
        response.addTag(channel);
        response.onReceived(json);
        ChannelAdLoader loader = new ChannelAdLoader(channel);
        // This reads the state that onReceived just stored, so it must come after it.
        TadManager.getInstance().getStreamAd(loader);
        return loader;
    }

    @Test
    public void channelResponseFillsFeedWithOrdersAtTheirPlacesAndEmptySlots() {
        // rot 101,55,102 with seq 3,6,9 pairs 101 with place 3 and s1, 55 with place 6 as an empty
        // item, and 102 with place 9 and s3.
        ChannelAdLoader loader = receiveAndLoad("feedA",
                channelResponse("feedA", "101,55,102", "3,6,9", order("101", "c101", "2") + "," + order("102", "c102", "1")));

        ArrayList<ITadOrder> ads = loader.getStreamAds();
        assertEquals(2, ads.size());
        TadOrder first = (TadOrder) ads.get(0);
        assertEquals("101", first.getOid());
        assertEquals(3, first.getSeq());
        assertTrue(first.isStreamLarge());
        assertEquals("feedA", first.channel);
        assertEquals(1, first.loid);
        assertEquals("s1", first.serverData);
        assertEquals("L1", first.loc);
        TadOrder second = (TadOrder) ads.get(1);
        assertEquals("102", second.getOid());
        assertEquals(9, second.getSeq());
        assertTrue(second.isStreamVideo());
        assertEquals("s3", second.serverData);

        ArrayList<ITadEmptyItem> empties = loader.getStreamEmptyAds();
        assertEquals(1, empties.size());
        assertEquals(6, empties.get(0).getSeq());
        assertEquals("55", ((TadEmptyItem) empties.get(0)).oid);
    }

    @Test
    public void dislikedAndRemovedOrdersAreNotServedAgain() {
        String json = channelResponse("feedB", "201,202,203", "2,4,7",
                order("201", "c201", "0") + "," + order("202", "c202", "0") + "," + order("203", "c203", "0"));
        ChannelAdLoader loader = receiveAndLoad("feedB", json);
        assertEquals(3, loader.getStreamAds().size());

        // Disliking cid c201 drops order 201, and removing the third served ad drops 203, so a
        // fresh loader gets only 202.
        TadManager.getInstance().dislikeCid("c201");
        TadManager.getInstance().removeStreamAd((TadOrder) loader.getStreamAds().get(2), "remove_dislike");

        ChannelAdLoader again = new ChannelAdLoader("feedB");
        TadManager.getInstance().getStreamAd(again);
        assertEquals(1, again.getStreamAds().size());
        assertEquals("202", again.getStreamAds().get(0).getOid());
    }

    @Test
    public void slotWhoseOrdersAndPlacesDoNotPairIsNotServed() {
        // "2,2,5": places must rise strictly, so only 2 and 5 are kept for three orders.
        ChannelAdLoader loader = receiveAndLoad("feedC",
                channelResponse("feedC", "301,302,303", "2,2,5",
                        order("301", "c301", "0") + "," + order("302", "c302", "0") + "," + order("303", "c303", "0")));
        // The whole slot is dropped, so neither orders nor empty items are served.
        assertTrue(loader.getStreamAds().isEmpty());
        assertTrue(loader.getStreamEmptyAds().isEmpty());
    }

    @Test
    public void unknownChannelIsRequestedOnceWithinTheInterval() {
        TadManager manager = TadManager.getInstance();
        ChannelAdLoader loader = new ChannelAdLoader("feedD");
        // feedD has no cached data, so the loader stays empty.
        manager.getStreamAd(loader);
        assertTrue(loader.getStreamAds().isEmpty());
        // After the lookup, feedD may not be requested again within 600.
        assertTrue(manager.shouldRequest("feedD", 600) == false);

        // A failed channel request releases the tag, so the next load asks again.
        manager.removeRequestTime("feedD");
        assertTrue(manager.shouldRequest("feedD", 600));
    }
}
