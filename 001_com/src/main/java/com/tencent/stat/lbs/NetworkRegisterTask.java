/*
 * Runnable that registers the monitor's network listener: a cached fix from the monitor's provider
 * replaces lastLocation when isBetterLocation prefers it, then updates come from the network
 * provider with the option's minimum time and distance.
 */
package com.tencent.stat.lbs;

import android.location.Location;

import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;

class NetworkRegisterTask implements Runnable {
    final StatGpsOption option;
    final StatGpsMonitor monitor;

    NetworkRegisterTask(StatGpsMonitor statGpsMonitor, StatGpsOption statGpsOption) {
        this.monitor = statGpsMonitor;
        this.option = statGpsOption;
    }

    @Override
    public void run() {
        Location lastKnownLocation;
        try {
            StatGpsMonitor.logger.d("registerNetworkLocationListener");
            this.monitor.networkListener = new ProviderLocationListener(this.monitor, "network");
            // Only null skips registration here, so an empty provider string still proceeds,
            // unlike the GPS task's isEmpty check.
            if (this.monitor.getProvider() != null) {
                lastKnownLocation = LocationMonitor.getLastKnownLocation(this.monitor.locationManager, this.monitor.getProvider());
                if (StatGpsMonitor.isBetterLocation(this.monitor, this.monitor.lastLocation, lastKnownLocation)) {
                    this.monitor.lastLocation = lastKnownLocation;
                }
                LocationMonitor.requestLocationUpdates(this.monitor.locationManager, "network", this.option.getMinTime(), this.option.getMinDistance(), this.monitor.networkListener);
            }
        } catch (Throwable th2) {
            StatGpsMonitor.logger.e(th2);
        }
    }
}
