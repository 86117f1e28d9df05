// Stand-in for the MTA statistics SDK's location monitor (com.tencent.stat.lbs.StatGpsMonitor): registers
// the GPS and network listeners on its own handler thread and keeps the best last fix.
package com.tencent.stat.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class StatGpsMonitor {
    static final Logger logger = new Logger();
    private static final long TWO_MINUTES = 2 * 60 * 1000L;

    final LocationManager locationManager;
    final Handler handler;
    volatile Location lastLocation;
    ProviderLocationListener gpsListener;
    ProviderLocationListener networkListener;

    public StatGpsMonitor(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        HandlerThread thread = new HandlerThread("StatGpsMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Registers the GPS and network listeners with the given option. */
    public void start(StatGpsOption option) {
        handler.post(new GpsRegisterTask(this, option));
        handler.post(new NetworkRegisterTask(this, option));
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /** The best enabled provider, or null when none is. */
    String getProvider() {
        if (locationManager == null) {
            return null;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    /** Whether candidate is a better fix than current: newer by two minutes, or about as new and more accurate. */
    static boolean isBetterLocation(StatGpsMonitor monitor, Location current, Location candidate) {
        if (candidate == null) {
            return false;
        }
        if (current == null) {
            return true;
        }
        long delta = candidate.getTime() - current.getTime();
        if (delta > TWO_MINUTES) {
            return true;
        }
        if (delta < -TWO_MINUTES) {
            return false;
        }
        return candidate.getAccuracy() <= current.getAccuracy();
    }

    void onForeground() {
        logger.d("onForeground");
    }

    void onBackground() {
        logger.d("onBackground");
    }

    void onHeartbeat() {
        logger.d("onHeartbeat, last location:" + lastLocation);
    }

    static class Logger {
        void d(String msg) {
            Log.d("StatGpsMonitor", msg);
        }

        void i(String msg) {
            Log.i("StatGpsMonitor", msg);
        }

        void e(Throwable t) {
            Log.e("StatGpsMonitor", String.valueOf(t), t);
        }
    }
}
