/*
 * Parses one square-page reply in which room r1 is both listed in recommend and referenced by a
 * type "1" topic that points at replay f1. It checks that the topic's room carries the replay's
 * title, while the recommended entry taken from live_dict has no replay info. Filling the topic's
 * room with replay data must therefore leave the recommended room object untouched.
 */
package com.tencent.portfolio.live.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.live.data.SquareListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live square page: a topic that replays a room also listed as recommended carries the replay,
 * while the recommended entry stays a plain live room.
 */
@RunWith(RobolectricTestRunner.class)
public class GetSquareListRequestTest {

    @Test
    public void aTopicsReplayStaysOffTheRecommendedRoom() {
        String reply = "{\"code\":0,\"data\":{"
                + "\"live_dict\":{\"r1\":{\"groupChatId\":\"r1\",\"title\":\"Morning call\"}},"
                + "\"recommend\":[\"r1\"],"
                + "\"vod_dict\":{\"f1\":{\"file_id\":\"f1\",\"title\":\"Yesterday\",\"start_time\":\"1700000000\",\"end_time\":\"1700003600\"}},"
                + "\"live_topics\":[{\"live_topic_id\":\"t1\",\"live_id\":\"r1\",\"type\":\"1\",\"file_id\":\"f1\"}]}}";
        SquareListData page = (SquareListData) new GetSquareListRequest(null)
                .inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);

        // The title is reached through the topic's file_id, which selects the f1 entry in
        // vod_dict.
        assertEquals("Yesterday", page.topicLiveList.get(0).mLiveChatRoom.mGMXTInfo.mTitle);
        assertEquals("Morning call", page.liveRoomList.get(0).title);
        assertNull(page.liveRoomList.get(0).mGMXTInfo);
    }
}
