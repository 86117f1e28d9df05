/*
 * Keeps one shared level-1 push connection and relays each received Message to every registered
 * IConnectionListener.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Message;

import com.tencent.portfolio.websocket.utils.PushUrlConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * 用来管理行情一级的行情push链接
 */
public class Level1ConnectionManager extends WebSocketManager {

    /**
     * A HashSet holds each listener once, and the relay order in parseMessage is unspecified.
     */
    private Set<IConnectionListener> listeners;

    private Level1ConnectionManager(){
        listeners = new HashSet<>();
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static Level1ConnectionManager instance = new Level1ConnectionManager();
    }

    public static Level1ConnectionManager getInstance(){
        return Level1ConnectionManager.SingletonHolder.instance;
    }

    @Override
    public void addListener(IConnectionListener listener) {
        if(listeners != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    @Override
    String getServerUrl() {
        return PushUrlConstants.getHangqingLevel1PushUrl();
    }

    @Override
    public void parseMessage(Message message) {
        for(IConnectionListener listener : listeners){
            listener.onMessage(message);
        }
    }

    @Override
    long getHeartbeatInterval() {
        // Returns 90000, the same value Level2ConnectionManager uses.
        return 90 * 1000;
    }

}
