/*
 * Starts the Beacon reporting SDK in a launch task that runs off the main thread and declares
 * InitBossReportTask as its only dependency. run reports an event, starts the SDK with the build's
 * channel id, sets extra report parameters, and then asks for the device's qimei ids. The ids
 * arrive asynchronously and are stored as auxiliary tokens in DeviceInfo.
 * PConfigurationCore.hasDengTaSdkInit is set once start returns.
 */
package com.tencent.portfolio.appinit.application;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitDengTaTask extends Task {
    @Override
    public void run() {
        // The event in initBeacon is reported before start is called in initBeaconSdk.
        initBeacon();
        initBeaconSdk();
        setBeaconAdditionalParams();
        registerQimeiListener();
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        // A new list is built on each call and holds only InitBossReportTask.
        List<Class<? extends Task>> dependencies = new ArrayList<>();
        dependencies.add(InitBossReportTask.class);
        return dependencies;
    }

    private void initBeacon() {
        // The event has code mainBeforeEvent and one parameter, k1 mapped to v1.
        BeaconEvent event = BeaconEvent.builder()
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withCode("mainBeforeEvent").withParams("k1", "v1")
                .build();
        BeaconReport.getInstance().report(event);
    }

    private void initBeaconSdk() {
        QLog.d("DispatcherLog", "=====================Powered By Beacon========================");
        // startTime is used only to log how long the start sequence took.
        long startTime = System.currentTimeMillis();
        String channelId = PConfiguration.sChannelID;
        BeaconReport beaconReport = BeaconReport.getInstance();
        // Logging, strict mode and the channel id are set on the shared instance before start is
        // called.
        beaconReport.setLogAble(false);
        beaconReport.setStrictMode(false);
        beaconReport.setChannelID(channelId);
        BeaconConfig config = BeaconConfig.builder().build();
        beaconReport.start(mContext, "YOUR_BEACON_APP_KEY", config);
        // The flag is set right after start returns, whatever start did.
        PConfigurationCore.hasDengTaSdkInit = true;
        QLog.d("DispatcherLog", "beacon sdk init cost time: " + (System.currentTimeMillis() - startTime));
    }


    private void setBeaconAdditionalParams() {
        Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("additional_key", "additional_value");
        BeaconReport.getInstance().setAdditionalParams(additionalParams);
    }

    private void registerQimeiListener() {
        // The listener is called whenever the SDK dispatches ids, which may be after run has
        // returned.
        BeaconReport.getInstance().getQimei(new IAsyncQimeiListener() {
            @Override
            public void onQimeiDispatch(Qimei qimei) {
                QLog.d("DispatcherLog", "onQimeiDispatch: " + qimei.toString());

                // Each id is stored only if it is non-null and non-empty: the old id goes to aux
                // token 1 and the new id to aux token 2.
                if (qimei.getQimeiOld() != null) {
                    String qimeiold = qimei.getQimeiOld();
                    QLog.d("DispatcherLog", "qimei:" + qimeiold);
                    if (!TextUtils.isEmpty(qimeiold)) {
                        DeviceInfo.getInstance().setAuxToken1(qimeiold);
                    }
                }

                if (qimei.getQimeiNew() != null) {
                    String qimeiNew = qimei.getQimeiNew();
                    QLog.d("DispatcherLog", "qimeiNew:" + qimeiNew);
                    if (!TextUtils.isEmpty(qimeiNew)) {
                        DeviceInfo.getInstance().setAuxToken2(qimeiNew);
                    }
                }
            }
        });
    }
}
