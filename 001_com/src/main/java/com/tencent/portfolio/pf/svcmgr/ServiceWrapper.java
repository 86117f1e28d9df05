package com.tencent.portfolio.pf.svcmgr;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * What TPServiceManager caches for a fetched host service: the service's binder, watched so that
 * its death is logged; the cache itself drops binders that no longer answer.
 */
class ServiceWrapper {
    private static final String TAG = "ServiceWrapper";

    static IBinder wrap(Context context, final String name, IBinder service) {
        try {
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    Log.w(TAG, "service died: " + name);
                }
            }, 0);
        } catch (RemoteException e) {
            Log.w(TAG, "service already dead: " + name);
        }
        return service;
    }
}
