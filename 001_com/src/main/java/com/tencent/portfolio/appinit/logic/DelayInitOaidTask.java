/*
 * Asks the vendor SDK for the device OAID; once the callback delivers a non-empty value, it stores
 * it in DeviceInfo and SafeContainerFacade and then announces it with a local broadcast. Nothing
 * is stored or broadcast when the OAID comes back empty, and the isSupport and errMsg arguments
 * are not used.
 */
package com.tencent.portfolio.appinit.logic;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.bossreport.DeviceInfo;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.qmsp.oaid2.IVendorCallback;
import com.tencent.qmsp.oaid2.VendorManager;

/**
 * 获取oaid
 */
public class DelayInitOaidTask extends Task {
    @Override
    public void run() {
        IVendorCallback oaidCallback = (isSupport, errMsg, oaid) -> handleOaid(isSupport, errMsg, oaid);
        new VendorManager().getVendorInfo(mContext, oaidCallback);
    }

    private static void handleOaid(boolean isSupport, String errMsg, String oaid) {
        QLog.e("DispatcherLog", "获取到的oaid为:" + oaid);
        if (TextUtils.isEmpty(oaid)) return;

        // Both stores are written before the broadcast so receivers of the completion action can
        // read the new value.
        DeviceInfo.getInstance().setOaid(oaid);
        SafeContainerFacade.setOaid(oaid);
        Intent updateOaidIntent = new Intent("INTENT_GET_OAID_COMPLETE_ACTION");
        LocalBroadcastManager
                .getInstance(PConfigurationCore.sApplicationContext)
                .sendBroadcast(updateOaidIntent);
    }
}
