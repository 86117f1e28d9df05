/*
 * Runs timed and deferred work on the player's message thread: a native network-status report
 * every 1000 ms, a progress event every 500 ms, and reconnects requested by EventHandler. Each
 * periodic case removes any pending copy of its own message before rescheduling, so at most one of
 * each stays queued. TXFFPlayer.startInternal sends the first of each, and the loops then continue
 * until the thread's looper quits.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/*package*/ final class MsgHandler extends Handler {

    /**
     * Weak reference so the handler thread does not keep the player alive.
     */
    private WeakReference<TXFFPlayer> playerRef = null;

    MsgHandler(Looper looper, TXFFPlayer player) {
        super(looper);
        playerRef = new WeakReference<TXFFPlayer>(player);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (playerRef == null)
            return;

        TXFFPlayer player = playerRef.get();
        if (player == null)
            return;
        switch (msg.what) {

            case 100: // MSG_UPDATE_NET_STATUS
                // Passes the last video size reported by setVideoSize and the server IP stored by
                // onNativeInvoke.
                player.native_netStatusNotify(player.mVideoWidth, player.mVideoHeight, player.mServerIp);
                this.removeMessages(100);
                this.sendEmptyMessageDelayed(100, 1000);
                break;
            case 101: // MSG_RECONNECT
                Log.w("TXFFPlayer", "real start reconnect: " + player.mConnectRetryCount + " left: " + player.mConnectRetryLeftCount);
                // Reconnects by seeking the native player to its own current position.
                player.native_seekTo(player.native_getCurrentPosition());
                break;
            case 102: // MSG_REFRESH_PROGRESS
                if (player.mIsPlaying) {
                    long time = player.native_getCurrentPosition();
                    // A zero previous time means no position has been recorded yet, so the first
                    // tick compares the position with itself.
                    if (player.mPrevProgressTime == 0) {
                        player.mPrevProgressTime = time;
                    }

                    // only report progress when the position moved less than 5 seconds
                    if (Math.abs(time - player.mPrevProgressTime) < 5 * 1000){
                        Bundle e = new Bundle();
                        // Positions are reported in whole seconds; for example 12345 ms becomes
                        // 12.
                        e.putInt("EVT_PLAY_PROGRESS", (int) time / 1000);
                        e.putInt("EVT_PLAY_DURATION", (int) player.native_getDuration() / 1000);
                        player.onPlayEvent(2005, e);
                    }

                    // Updated on every tick, so a jump such as a seek from 10 s to 70 s suppresses
                    // a single report and reporting then resumes.
                    player.mPrevProgressTime = time;
                }
                // Rescheduled even while not playing, so polling continues through pauses.
                this.removeMessages(102);
                this.sendEmptyMessageDelayed(102, 500);
                break;
        }
    }
}
