package com.example.libinterfacemodule.modules.login;

/**
 * Marker type only: it declares no callbacks and is used just to register and unregister token
 * listeners.
 */
public interface PortfolioUserTokenListerner {
    /** Called when fetching the user token ends; state 0 is success. */
    void onGetPortfolioTokenComplete(int state);
}
