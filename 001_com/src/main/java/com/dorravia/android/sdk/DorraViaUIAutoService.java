/*
 * Accepts switches, a server address, an application and a start call as static entry points, but
 * every method body is empty, so no call changes any state.
 */
package com.dorravia.android.sdk;

import android.app.Application;

public class DorraViaUIAutoService {

    public static void enableAutoService(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void setServerAddress(String serverAddress) {
    }

    public static void attach(Application app) {
    }

    public static void start() {
    }
}
