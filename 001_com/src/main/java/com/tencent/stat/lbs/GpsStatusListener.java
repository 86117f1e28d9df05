/*
 * Reacts to GPS engine status events by logging each known event code and, when the engine stops,
 * clearing the monitor's last location.
 */
package com.tencent.stat.lbs;

import android.location.GpsStatus;

class GpsStatusListener implements GpsStatus.Listener {
    final StatGpsMonitor monitor;

    private GpsStatusListener(StatGpsMonitor statGpsMonitor) {
        this.monitor = statGpsMonitor;
    }

    @Override
    public void onGpsStatusChanged(int i) {
        // Codes 1 to 4 are the GpsStatus started, stopped, first-fix and satellite-status events;
        // any other code is ignored.
        switch (i) {
            case 1:
                StatGpsMonitor.logger.d("GpsStatus.GPS_EVENT_STARTED");
                return;
            case 2:
                StatGpsMonitor.logger.d("GpsStatus.GPS_EVENT_STOPPED");
                this.monitor.lastLocation = null;
                return;
            case 3:
                StatGpsMonitor.logger.d("GpsStatus.GPS_EVENT_FIRST_FIX");
                return;
            case 4:
                StatGpsMonitor.logger.d("GpsStatus.GPS_EVENT_SATELLITE_STATUS");
                return;
            default:
                return;
        }
    }
}
