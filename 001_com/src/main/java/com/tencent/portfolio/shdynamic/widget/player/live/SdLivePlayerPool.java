/*
 * A process-wide singleton that the live players share. It hands out sequential player ids and
 * null-checks every TXVodPlayer before start, resume, pause or stop. It builds players with a
 * fixed retry config and remembers one url and index as the current playback. On start and resume
 * it passes the player id to every registered reuse listener.
 */
package com.tencent.portfolio.shdynamic.widget.player.live;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;

public class SdLivePlayerPool {

    private static SdLivePlayerPool instance;

    private SdLivePlayerPool() {}

    // 单例
    public static synchronized SdLivePlayerPool getInstance() {
        if (instance == null) {
            instance = new SdLivePlayerPool();
        }
        return instance;
    }

    // 为页面内的多个player分配唯一id
    private int idCounter = -1;
    public String nextPlayerId() {
        idCounter++;
        return ""+idCounter;
    }

    /**
     * Listeners hear the id before startPlay is called. The result is startPlay's return value, or
     * -1 when player is null.
     */
    public int startPlayback (TXVodPlayer player, String url, String playerId) {
        int ret = -1;
        if (player != null) {
            notifyReuseListeners(playerId);
            ret = player.startPlay(url);
        }
        return ret;
    }

    public void resumePlayback (TXVodPlayer player, String playerId) {
        if (player != null) {
            player.resume();
            // Unlike startPlayback, listeners are told only after resume() has been called.
            notifyReuseListeners(playerId);
        }
    }

    public void pausePlayer(TXVodPlayer player) {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayer(TXVodPlayer player) {
        if (player != null) {
            player.stopPlay(false);
        }
    }

    public TXVodPlayer createPlayer() {
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // Two connection retries with a retry interval of 2.
        playConfig.setConnectRetryCount(2);
        playConfig.setConnectRetryInterval(2);
        // Built on the application context, so the player does not depend on any view or activity
        // context.
        TXVodPlayer player = new SdTXVodPlayer(PConfigurationCore.sApplicationContext);
        player.setConfig(playConfig);
        return player;
    }

    // 记录正播放的信息
    private String playingUrl;
    private int playingIndex;
    public void setPlayingInfo(String url, int index) {
        playingUrl = url;
        playingIndex = index;
    }
    /**
     * Returns the stored index only when url matches playingUrl, and -1 otherwise.
     * TextUtils.equals treats two nulls as equal, so before any setPlayingInfo, a null url returns
     * the initial playingIndex of 0.
     */
    public int getIndexForUrl(String url) {
        int index = -1;
        if (TextUtils.equals(url, playingUrl)) {
            index = playingIndex;
        }
        return index;
    }
    public void clearPlayingInfo() {
        playingUrl = null;
        playingIndex = -1;
    }

    // view复用监听
    private ArrayList<OnPlayerReuseListener> reuseListeners;
    /**
     * Duplicates are kept, so a listener added twice is notified twice; removeReuseListener
     * removes one occurrence.
     */
    public void addReuseListener(OnPlayerReuseListener listener) {
        if (reuseListeners == null) {
            reuseListeners = new ArrayList<>();
        }
        reuseListeners.add(listener);
    }

    public void removeReuseListener(OnPlayerReuseListener listener) {
        if (reuseListeners == null) return;
        reuseListeners.remove(listener);
    }

    public void notifyReuseListeners(String currReusePlayerId) {
        if (reuseListeners == null) return;
        // Listeners must not add or remove listeners inside onPlayerReuse, because the for-each
        // iterator would throw ConcurrentModificationException.
        for (OnPlayerReuseListener reuseListener : reuseListeners) {
            reuseListener.onPlayerReuse(currReusePlayerId);
        }
    }

    public interface OnPlayerReuseListener {
        // 互斥的player复用时告知
        void onPlayerReuse(String playerTag);
    }
}
