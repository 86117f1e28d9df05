/*
 * A process-wide singleton that starts, resumes, pauses and stops TXVodPlayer instances and
 * creates them with a fixed retry config. It also remembers one playing URL with its index. Before
 * a start, and after a resume, it passes the player tag to every registered reuse listener.
 */
package com.tencent.portfolio.shdynamic.live;

import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;

public class SdLivePlayerPool
{
    /**
     * Starts at -1, so the first nextId returns "0", then "1", "2" and so on. nextId is not
     * synchronized, unlike getInstance.
     */
    private int idCounter = -1;
    private static SdLivePlayerPool instance = null;
    private String playingUrl;
    private int playingIndex;
    public String nextId() {
        idCounter++;
        return idCounter + "";
    }

    public static synchronized SdLivePlayerPool getInstance() {
        if (instance == null) {
            instance = new SdLivePlayerPool();
        }
        return instance;
    }


    private SdLivePlayerPool() {
    }

    public int startPlay(TXVodPlayer player, String url, String playerTag) {
        int result = -1;
        if (player != null) {
            // Listeners get the tag before playback starts. A null player notifies no one and
            // returns -1.
            notifyReuseListeners(playerTag);
            result = player.startPlay(url);
        }
        return result;
    }

    public void resumePlay(TXVodPlayer player, String playerTag) {
        if (player != null) {
            player.resume();
            // Listeners are notified after the resume, the reverse of the order in startPlay.
            notifyReuseListeners(playerTag);
        }
    }

    public void pausePlay(TXVodPlayer player) {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlay(TXVodPlayer player) {
        if (player != null) {
            player.stopPlay(false);
        }
    }

    public TXVodPlayer createPlayer() {
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // Two reconnection attempts, with a retry interval of 2.
        playConfig.setConnectRetryCount(2);
        playConfig.setConnectRetryInterval(2);
        TXVodPlayer livePlayer = new SdTXVodPlayer(PConfigurationCore.sApplicationContext);
        livePlayer.setConfig(playConfig);
        return livePlayer;
    }

    public void setPlayingInfo(String url, int index) {
        playingUrl = url;
        playingIndex = index;
    }

    public int getPlayingIndex(String url) {
        // The stored index is returned only for the same URL; TextUtils.equals also treats two
        // nulls as equal. Any other URL gets -1.
        if (TextUtils.equals(url, playingUrl)) {
            return playingIndex;
        }
        return -1;
    }

    public void clearPlayingInfo() {
        playingUrl = null;
        // Resets to no URL and an index of -1.
        playingIndex = -1;
    }

    private ArrayList<onPlayerReuseListener> reuseListeners;

    public void addReuseListener(onPlayerReuseListener listener) {
        // Created on the first add. The list allows duplicates, so a listener added twice is
        // notified twice.
        if (reuseListeners == null) {
            reuseListeners = new ArrayList<>();
        }
        reuseListeners.add(listener);
    }

    public void removeReuseListener(onPlayerReuseListener listener) {
        if (reuseListeners != null) {
            reuseListeners.remove(listener);
        }
    }

    public void notifyReuseListeners(String playerTag) {
        if (reuseListeners != null) {
            for (onPlayerReuseListener listener : reuseListeners) {
                listener.onReuse(playerTag);
            }
        }
    }

    public interface onPlayerReuseListener {
        void onReuse(String playerTag);
    }
}
