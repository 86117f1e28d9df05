// Stand-in for the tangram ad SDK's Ad (com.tencent.ad.tangram.Ad): one ad as the SDK's click handling takes it.
package com.tencent.ad.tangram;

import com.tencent.ad.tangram.protocol.qq_ad_get;

public class Ad {
    private final qq_ad_get.QQAdGetRsp.AdInfo adInfo;

    public Ad(qq_ad_get.QQAdGetRsp.AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public qq_ad_get.QQAdGetRsp.AdInfo getAdInfo() {
        return adInfo;
    }
}
