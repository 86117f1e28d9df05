/*
 * Runnable that registers the monitor's GPS listener: it replaces the monitor's last location with
 * a cached fix when isBetterLocation prefers it, then requests updates from the gps provider using
 * the option's minimum time and distance.
 */
package com.tencent.stat.lbs;

import android.location.Location;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;

class GpsRegisterTask implements Runnable {
    final StatGpsOption option;
    final StatGpsMonitor monitor;

    GpsRegisterTask(StatGpsMonitor statGpsMonitor, StatGpsOption statGpsOption) {
        this.monitor = statGpsMonitor;
        this.option = statGpsOption;
    }

    @Override
    public void run() {
        Location lastKnownLocation;
        try {
            StatGpsMonitor.logger.d("registerGpsLocationListener");
            // The listener is stored on the monitor before the provider check, so it is set even
            // when registration is skipped.
            this.monitor.gpsListener = new ProviderLocationListener(this.monitor, "gps");
            String h = this.monitor.getProvider();
            // A null or empty provider skips both the cached-fix read and the update request.
            if (!TextUtils.isEmpty(h)) {
                lastKnownLocation = LocationMonitor.getLastKnownLocation(this.monitor.locationManager, h);
                if (StatGpsMonitor.isBetterLocation(this.monitor, this.monitor.lastLocation, lastKnownLocation)) {
                    this.monitor.lastLocation = lastKnownLocation;
                }
                LocationMonitor.requestLocationUpdates(this.monitor.locationManager, "gps", this.option.getMinTime(), this.option.getMinDistance(), this.monitor.gpsListener);
            }
        } catch (Throwable th2) {
            StatGpsMonitor.logger.e(th2);
        }
    }
}
