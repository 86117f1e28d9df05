/*
 * Checks the VOD player in two ways. Starting with play type 1 must return -1 before any message
 * handler is made or the playing flag is set. Feeding two engine message codes straight into its
 * event handler must set the video size and reset the retry-left count to the configured retry
 * count.
 */
package com.tencent.rtmp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VOD player only plays HLS/MP4 play types and takes its state from the engine's messages. */
@RunWith(RobolectricTestRunner.class)
public class TXFFPlayerTest {

    @Test
    public void aLiveStreamPlayTypeIsRefusedWithoutStartingTheMessageThread() {
        TXFFPlayer player = new TXFFPlayer(RuntimeEnvironment.getApplication(), false);
        // The field is set directly, and the test expects type 1 to be a type that start refuses.
        player.mPlayType = 1;

        assertEquals(-1, player.start("rtmp://localhost/live/1", false));
        assertNull(player.mMsgHandler);
        assertFalse(player.mIsPlaying);
    }

    @Test
    public void engineMessagesSetTheVideoSizeAndRestoreTheReconnectCount() {
        TXFFPlayer player = new TXFFPlayer(RuntimeEnvironment.getApplication(), false);
        player.mNativeMediaPlayer = 1;
        player.mConnectRetryCount = 3;
        player.mConnectRetryLeftCount = 1;
        EventHandler handler = new EventHandler(player, Looper.getMainLooper());

        // Calling handleMessage directly runs each message synchronously without the looper.
        // Message 400 carries width and height in arg1 and arg2, and message 800 is expected to
        // copy mConnectRetryCount into mConnectRetryLeftCount, here from 1 back to 3.
        handler.handleMessage(Message.obtain(handler, 400, 640, 360));
        handler.handleMessage(Message.obtain(handler, 800));

        assertEquals(640, player.mVideoWidth);
        assertEquals(360, player.mVideoHeight);
        assertEquals(3, player.mConnectRetryLeftCount);
    }
}
