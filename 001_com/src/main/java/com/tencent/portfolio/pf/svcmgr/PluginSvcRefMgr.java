package com.tencent.portfolio.pf.svcmgr;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * This process's references to plugin services: when a service's process dies the reference is
 * dropped and the service channel is told, so its count stays right.
 */
class PluginSvcRefMgr {

    static void addServiceRef(final Context context, final String svcName, final String plugin, IBinder service) {
        if (service == null) {
            return;
        }
        try {
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    TPServiceManager.notifyService(context, svcName, plugin);
                }
            }, 0);
        } catch (RemoteException e) {
            TPServiceManager.notifyService(context, svcName, plugin);
        }
    }
}
