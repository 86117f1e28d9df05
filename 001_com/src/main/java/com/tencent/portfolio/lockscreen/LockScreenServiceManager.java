/*
 * Starts and stops LockScreenService to follow the lock-screen setting and whether any local
 * stocks exist, acting as the listener that setLockScreenConfigListener registers with
 * PortfolioSettingUtils. hasServiceStarted tracks only this manager's own start and stop calls.
 */
package com.tencent.portfolio.lockscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;

public enum LockScreenServiceManager implements PortfolioSettingUtils.LockScreenConfigListener{
    INSTANCE;

    private static final String TAG = "LockScreenServiceManager";

    /**
     * Set true only after both bind and start succeed; onLockScreenSetted compares it with the
     * setting.
     */
    private boolean hasServiceStarted = false;

    public boolean canShowLockScreen = false;

    /**
     * These callbacks only log; the binding exists to create and hold the service.
     */
    ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            QLog.d(TAG, "onServiceConnected--- ");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            QLog.d(TAG, "onServiceDisConnected--- ");
        }
    };

    public void startLockScreenMonitor() {
        try {
            Intent intent = new Intent(PConfigurationCore.sApplicationContext, LockScreenService.class);
            // The service is both bound and started, so stopping it needs both unbind and stop.
            PConfigurationCore.sApplicationContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            PConfigurationCore.sApplicationContext.startService(intent);
            hasServiceStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
            QLog.e(TAG, "onReceive: startService cause exception!!!");
        }
    }

    public void stopLockScreenMonitor() {
        Intent intent = new Intent(PConfigurationCore.sApplicationContext, LockScreenService.class);
        PConfigurationCore.sApplicationContext.unbindService(mServiceConnection);
        PConfigurationCore.sApplicationContext.stopService(intent);
        hasServiceStarted = false;
    }

    public void setLockScreenConfigListener() {
        PortfolioSettingUtils.getInstance().setLockScreenConfigListener(this);
    }

    /**
     * If the state differs from the setting and stocks exist, the service starts; if the setting
     * is off, it stops; if it is on with no stocks, nothing happens. If state and setting already
     * match, the service stops only when the setting is on but the stock list is empty. Example:
     * turning the setting on with an empty list leaves the service off.
     */
    @Override
    public void onLockScreenSetted() {
        boolean isEnabled = PortfolioSettingUtils.getInstance().isLockScreenOpen();
        boolean hasStock = false;
        if (LockScreenLocalStocksManager.INSTANCE.getStockList().size() > 0) {
            hasStock = true;
        }
        if (hasServiceStarted != isEnabled) {
            if (isEnabled && hasStock) {
                startLockScreenMonitor();
            } else if (!isEnabled) {
                stopLockScreenMonitor();
            }
        } else if (isEnabled && !hasStock){
            stopLockScreenMonitor();
        }
    }
}
