/*
 * Applies remote dynamic-config results after each successful sync, through one shared instance
 * created lazily by a holder class. For each flag set on the received RomoteCtrlDynamicData, it
 * runs the matching step: live license values go to TXLiveBase, and offer ids go to
 * MidasPayCenter. It then clears that flag, so the same data object is not applied again until the
 * flag is set anew. Failed syncs do nothing.
 */
package com.tencent.portfolio.remotecontrol;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.rtmp.TXLiveBase;

public class RemoteControlAgentListener implements RemoteControlAgentCenter.RemoteControlDynamicListener {


    private RemoteControlAgentListener() {

    }

    private static class SingletonHolder {
        static private RemoteControlAgentListener instance = new RemoteControlAgentListener();
    }

    static public RemoteControlAgentListener  getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData d) {
        if (d == null) {
            return;
        }
        if (d.liveLicenseUpdate) {
            applyLiveLicence(d);
            d.liveLicenseUpdate = false;
        }
        if (d.midasOfferIDChanged) {
            configureMidasOffers(d);
            d.midasOfferIDChanged = false;
        }
    }

    @Override
    public void onSyncRemoteDynamicDataFailed(int requestCode, int connectionCode) {

    }

    public void unregister() {
        RemoteControlAgentCenter.getInstance().appendDynamicListener(this);
    }

    /**
     * Sets nothing unless both license values are non-null, yet the caller clears the update flag
     * either way.
     */
    public void applyLiveLicence(RomoteCtrlDynamicData d) {
        if (d.liveLicenseInfo_licenseUrl != null && d.liveLicenseInfo_key != null) {
            TXLiveBase.getInstance().setLicence(JarEnv.mApplication, d.liveLicenseInfo_licenseUrl, d.liveLicenseInfo_key);
        }
    }

    /**
     * Both offer ids must be present; both are stored before the Midas environment is initialized,
     * so initialization sees the new pair.
     */
    private void configureMidasOffers(RomoteCtrlDynamicData d) {
        if (d.midasQqOfferIDForHK != null && d.midasWxOfferIDForHK != null) {
            MidasPayCenter.getInstance().setOfferIdOverride(d.midasQqOfferIDForHK);
            MidasPayCenter.getInstance().setAltOfferId(d.midasWxOfferIDForHK);
            MidasPayCenter.getInstance().initMidasEnv(1001);
        }
    }

}
