/*
 * Turns numbered playback messages into player state changes and onPlayEvent calls with an
 * "EVT_DESCRIPTION" bundle, running on whichever looper it is built with
 * (TXFFPlayer.initMsgHandler passes the main looper). The completion message is the most involved.
 * It chooses between reporting the end of the stream, scheduling a reconnect through the player's
 * mMsgHandler, and reporting failure once the retry budget is used up. That budget is
 * mConnectRetryLeftCount, which is shared with TXFFPlayer and MsgHandler and refilled whenever
 * message 800 arrives.
 */
package com.tencent.rtmp.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/*package*/ final class EventHandler extends Handler {

    /**
     * Held weakly so that queued messages do not keep a discarded player alive.
     */
    private final WeakReference<TXFFPlayer> playerRef;

    public EventHandler(TXFFPlayer mp, Looper looper) {
        super(looper);
        playerRef = new WeakReference<TXFFPlayer>(mp);
    }

    @Override
    public final void handleMessage(Message msg) {
        TXFFPlayer player = playerRef.get();
        // A zero native handle is treated as a released player, so late messages are logged and
        // dropped rather than touching native state.
        if (player == null || player.mNativeMediaPlayer == 0) {
            Log.w("TXFFPlayer", "TXFFPlayer went away with unhandled events");
            return;
        }

        switch (msg.what) {
            case 200: // FFP_MSG_PREPARED
                // Setting mIsPlaying here makes isPlaying() true even before the native side
                // reports playback.
                player.mIsPlaying = true;
                Bundle bundle = new Bundle();
                bundle.putString("EVT_DESCRIPTION", "视频播放开始");
                player.onPlayEvent(2004, bundle);
                break;
            case 100: // FFP_MSG_ERROR
                Log.e("TXFFPlayer", "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                Bundle e = new Bundle();
                // The arg1 error code is passed through getErrorMsg; event -2301 also clears
                // mIsPlaying in TXFFPlayer.onPlayEvent.
                e.putString("EVT_DESCRIPTION", "视频播放发生错误" + "(" + player.getErrorMsg(msg.arg1) + ")");
                player.onPlayEvent(-2301, e);
                break;
            case 300: // FFP_MSG_COMPLETED
                long pos = player.native_getCurrentPosition();
                long duration = player.native_getDuration();
                // Completion within 1 s of the duration counts as a normal end. With duration
                // 60000 ms, pos 59200 gives 60200 > 60000 and reports 2006, while pos 50000 falls
                // through to the next checks.
                if (pos + 1000 > duration) {
                    Bundle b = new Bundle();
                    b.putString("EVT_DESCRIPTION", "");
                    player.onPlayEvent(2006, b);
                } else if (3 == player.mPlayType && 1 == player.native_check_hls_read_to_eof(player.mPlayUrl)) {

                    Bundle b = new Bundle();
                    b.putString("EVT_DESCRIPTION", "");
                    player.onPlayEvent(2006, b);
                } else {
                    // Any other early stop is retried while retries remain. The delay is
                    // mConnectRetryInterval seconds converted to ms: interval 3 gives 3000 ms.
                    // MsgHandler answers 101 by seeking to the current position.
                    if (player.mConnectRetryLeftCount > 0) {
                        player.mConnectRetryLeftCount--;
                        Log.w("TXFFPlayer", "try to start reconnect: " + player.mConnectRetryLeftCount
                                + " limit: " + player.mConnectRetryCount
                                + " after " + player.mConnectRetryInterval + "");

                        try {
                            if (null != player.mMsgHandler) {
                                // 101 = reconnect request for the message thread
                                player.mMsgHandler.sendEmptyMessageDelayed(101,
                                        1000 * player.mConnectRetryInterval);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // With no retries left, the early stop is reported as error event -2301.
                        Bundle b = new Bundle();
                        b.putString("EVT_DESCRIPTION", "");
                        player.onPlayEvent(-2301, b);
                    }
                }
                return;
            case 400: // FFP_MSG_VIDEO_SIZE_CHANGED
                player.setVideoSize(msg.arg1, msg.arg2);
                return;
            case 401: // FFP_MSG_SAR_CHANGED
                player.setVideoSar(msg.arg1, msg.arg2);
                return;
            case 402: // FFP_MSG_VIDEO_RENDERING_START
                Bundle a = new Bundle();
                a.putString("EVT_DESCRIPTION", "网络接收到首个视频数据包(IDR)");
                player.onPlayEvent(2003, a);
                Log.d("TXFFPlayer", "FFP_MSG_VIDEO_RENDERING_START:");
                return;
            case 500: { // FFP_MSG_BUFFERING_START
                // The buffering-start event is only reported while the player counts as playing.
                if (player.isPlaying()) {
                    Bundle playbuff = new Bundle();
                    playbuff.putString("EVT_DESCRIPTION", "");
                    player.onPlayEvent(2007, playbuff);
                }
            }
            Log.d("TXFFPlayer", "FFP_MSG_BUFFERING_START:");
            return;
            case 501: { // FFP_MSG_BUFFERING_END
                // The end of buffering reports the same event 2004 as the prepared message.
                Bundle z = new Bundle();
                z.putString("EVT_DESCRIPTION", "视频播放开始");
                player.onPlayEvent(2004, z);
            }
            Log.d("TXFFPlayer", "FFP_MSG_BUFFERING_END:");
            return;
            case 502: // FFP_MSG_BUFFERING_UPDATE
                return;
            case 800: // FFP_MSG_RECEIVED_DATA
                // Receiving data refills the retry budget, so only consecutive failed completions
                // use it up. For example, with limit 3 and 1 left, this sets the count back to 3.
                if (player.mConnectRetryLeftCount != player.mConnectRetryCount) {
                    player.mConnectRetryLeftCount = player.mConnectRetryCount;
                    Log.w("TXFFPlayer", "reset reconnect count : " + player.mConnectRetryLeftCount);
                }
                return;
            default:
                // Codes such as 403, 404 and 600 that TXFFPlayer declares are not handled here and
                // end up in this log.
                Log.e("TXFFPlayer", "unhandle FFP_XX_MSG: " + msg.what);
                return;
        }
    }
}
