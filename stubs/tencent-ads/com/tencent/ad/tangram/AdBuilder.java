// Stand-in for the tangram ad SDK's AdBuilder (com.tencent.ad.tangram.AdBuilder): wraps a parsed ad.
package com.tencent.ad.tangram;

import com.tencent.ad.tangram.protocol.qq_ad_get;

public final class AdBuilder {
    private AdBuilder() {
    }

    /** The ad of a parsed AdInfo; null for none. */
    public static Ad build(qq_ad_get.QQAdGetRsp.AdInfo adInfo) {
        return adInfo != null ? new Ad(adInfo) : null;
    }
}
