/*
 * Builds a LiveActivity without running its lifecycle and creates a header view on it. The header
 * is fed a room that carries only recorded-video info, and the test checks that the header reports
 * its player as playing.
 */
package com.tencent.portfolio.live;

import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.VodVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live room's video header: a room's video starts playing on Wi-Fi when the room is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoHeaderViewTest {

    @Test
    public void aRoomWithOnlyARecordingPlaysItOnWifi() {
        BaseAppSetup.attach();
        // get() without setup() only constructs the activity and runs none of its lifecycle
        // methods. Here it serves as the header's context.
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).get();
        LiveVideoHeaderView header = new LiveVideoHeaderView(activity);
        LiveChatRoomInfo room = new LiveChatRoomInfo();
        room.title = "Morning review";
        room.vodVideoInfo = new VodVideoInfo();
        room.vodVideoInfo.videoUrl = "https://video.example/review.mp4";

        header.setData(room);

        assertTrue(header.getVideoPlayerState());
    }
}
