/*
 * Calls parseVodInfo on a JSON object whose end_time is an empty string. It checks that the start
 * time string is read as the number 1700000000 while the end time stays 0.
 */
package com.tencent.portfolio.live.request;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.live.data.GMXTInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A replay still running has no end time yet; its start time is kept. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataParsonerHelperTest {

    @Test
    public void aReplayWithoutEndTimeKeepsItsStartTime() throws Exception {
        GMXTInfo replay = LiveDataParsonerHelper.parseVodInfo(
                new JSONObject("{\"file_id\":\"f1\",\"start_time\":\"1700000000\",\"end_time\":\"\"}"));

        assertEquals(1700000000, replay.mStartTime);
        assertEquals(0, replay.mEndTime);
    }
}
