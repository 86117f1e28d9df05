/*
 * Callback notified with an integer code when login state changes.
 */
package com.example.libinterfacemodule.modules.login;

public interface PortfolioLoginStateListener {
    void onPortfolioLoginStateChanged(int statue);
}
