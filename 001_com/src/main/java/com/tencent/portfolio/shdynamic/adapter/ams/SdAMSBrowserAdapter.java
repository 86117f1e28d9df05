/*
 * Opens an ad's landing page for the ad SDK: it checks the parameters, puts the URL into a Bundle,
 * sends it to the app router's web browser scheme and returns the outcome as an AdError.
 */
package com.tencent.portfolio.shdynamic.adapter.ams;

import android.os.Bundle;
import android.util.Log;

import com.sd.router.RouterFactory;
import com.tencent.ad.tangram.AdError;
import com.tencent.ad.tangram.adapter.AdBrowserAdapter;

final class SdAMSBrowserAdapter implements AdBrowserAdapter {

    @Override
    public AdError show(AdBrowserAdapter.Params params) {

        if (params == null || !params.isValid()) {
            Log.e("DemoBrowserAdapter", "show error");
            return new AdError(4);
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", params.url);
        bundle.putInt("bundle_prama_from", 260);

        RouterFactory.getInstance().jumpToSchemeWithBundle(params.activity.get(), "qqstock://WebBrowser", bundle);
        return new AdError(0);
    }
}
