// Stand-in for the WeChat OpenSDK (QR sign-in factory). WeChat is not present here: nothing is sent to it.
package com.tencent.mm.opensdk.diffdev;

import java.util.ArrayList;
import java.util.List;

public class DiffDevOAuthFactory {

    private DiffDevOAuthFactory() {
    }

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new OfflineOAuth();
    }

    /** No sign-in server is reachable: an auth request is refused and no QR code is fetched. */
    private static final class OfflineOAuth implements IDiffDevOAuth {
        private final List<OAuthListener> listeners = new ArrayList<>();

        @Override
        public boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener) {
            return false;
        }

        @Override
        public boolean stopAuth() {
            return true;
        }

        @Override
        public void addListener(OAuthListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(OAuthListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void removeAllListeners() {
            listeners.clear();
        }

        @Override
        public void detach() {
            listeners.clear();
        }
    }
}
