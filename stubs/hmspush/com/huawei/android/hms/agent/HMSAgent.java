// Stand-in for the HMS Agent (HMSAgent): connects the app to Huawei Mobile Services. Plain: no HMS
// service runs here, so a token request ends with an error code and no token.
package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** Return code of a request that HMS could not serve: there is no HMS service on this device. */
    public static final int NO_HMS_SERVICE = -1;

    private HMSAgent() {
    }

    public static void init(Application app) {
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(NO_HMS_SERVICE, null);
            }
        }
    }
}
