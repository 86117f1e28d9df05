// Stand-in for the MTA statistics SDK's per-provider location listener: a new fix replaces the
// monitor's last location when it is better.
package com.tencent.stat.lbs;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class ProviderLocationListener implements LocationListener {
    final StatGpsMonitor monitor;
    final String provider;

    ProviderLocationListener(StatGpsMonitor monitor, String provider) {
        this.monitor = monitor;
        this.provider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (StatGpsMonitor.isBetterLocation(monitor, monitor.lastLocation, location)) {
            monitor.lastLocation = location;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
