package com.tencent.live2.pusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RTMP pusher checks the licence before anything else; without a licence nothing is pushed. */
@RunWith(RobolectricTestRunner.class)
public class SimpleRtmpPusherImplTest {

    @Test
    public void pushingIsRefusedWithoutALicence() {
        SimpleRtmpPusherImpl pusher = new SimpleRtmpPusherImpl(RuntimeEnvironment.getApplication());
        final List<V2TXLiveDef.V2TXLivePushStatus> statuses = new ArrayList<>();
        pusher.setObserver(new V2TXLivePusherObserver() {
            @Override
            public void onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus status, String msg, Bundle extraInfo) {
                statuses.add(status);
            }
        });

        assertEquals(-5, pusher.startPush("rtmp://localhost/live/stream1?key=1"));
        // an empty URL is refused for the licence too, before the URL is looked at
        assertEquals(-5, pusher.startPush(""));
        assertEquals(0, pusher.getPushingState());
        assertEquals(0, pusher.stopPush());
        assertTrue(statuses.isEmpty());
    }
}
