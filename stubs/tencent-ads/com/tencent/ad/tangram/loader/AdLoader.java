// Stand-in for the tangram ad SDK's loader (com.tencent.ad.tangram.loader.AdLoader): the ad service is not reached;
// every session is answered with a reply that holds no ads.
package com.tencent.ad.tangram.loader;

import com.tencent.ad.tangram.protocol.qq_ad_get;

import java.lang.ref.WeakReference;

public final class AdLoader {
    private AdLoader() {
    }

    public static class Session {
        public qq_ad_get.QQAdGet request;
        public qq_ad_get.QQAdGetRsp response;
    }

    public interface Listener {
        void onResponse(Session session);
    }

    public static void load(Session session, WeakReference<Listener> listener) {
        if (session == null) {
            return;
        }
        session.response = new qq_ad_get.QQAdGetRsp();
        Listener target = listener != null ? listener.get() : null;
        if (target != null) {
            target.onResponse(session);
        }
    }
}
