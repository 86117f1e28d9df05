/*
 * Callback receiving an integer auth status with a map of details.
 */
package com.example.libinterfacemodule.modules.login;

import java.util.Map;

public interface PortfolioAuthStateListener {
    void onAuthStateChanged(int status, Map<String, Object> message);
}
