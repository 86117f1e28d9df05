/*
 * Keeps one shared level-2 push connection, relays received messages to registered listeners, and
 * calls requestExit when the login component reports state 1282 or 1284. The server URL depends on
 * the connection type passed to the most recent getInstance call.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Message;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.websocket.utils.PushUrlConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * 用来管理行情二级的行情push链接
 */
public class Level2ConnectionManager extends WebSocketManager implements PortfolioLoginStateListener{

    private Set<IConnectionListener> listeners;

    /**
     * This field is static and rewritten by every getInstance call, so it reflects the last
     * caller's type, not the type in effect when the singleton was built.
     */
    private static int connectionType = 1;

    private Level2ConnectionManager(){
        listeners = new HashSet<>();
        // Registration happens once, when the singleton is first created; if no LoginComponent
        // module is found, login changes never reach this object.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if(loginComponent != null){
            loginComponent.addLoginStateListener(this);
        }
    }

    private static class SingletonHolder {
        private static Level2ConnectionManager instance = new Level2ConnectionManager();
    }

    /**
     * The type is stored before the holder is touched. For example, getInstance(2) makes
     * getServerUrl return the fallback URL, and a later getInstance(1) switches the next call
     * back.
     */
    public static Level2ConnectionManager getInstance(int type){
        Level2ConnectionManager.connectionType = type;
        return Level2ConnectionManager.SingletonHolder.instance;
    }

    @Override
    public void addListener(IConnectionListener listener) {
        if(listeners != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    @Override
    String getServerUrl() {
        // Any type other than 2, including the default 1, selects the level-2 URL.
        if (connectionType == 2){
            return PushUrlConstants.getFallbackPushUrl();
        }
        return PushUrlConstants.getHangqingLevel2PushUrl();
    }

    @Override
    public void parseMessage(Message message) {
        for(IConnectionListener listener : listeners){
            listener.onMessage(message);
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int state) {
        switch (state){
            case 1282:
            case 1284:
                this.requestExit();
                break;
            default:
                break;
        }
    }

    @Override
    long getHeartbeatInterval() {
        return 90 * 1000;
    }

}
