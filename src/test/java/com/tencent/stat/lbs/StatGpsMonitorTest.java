/*
 * Exercises the statistics location monitor against Robolectric's location manager shadow. The
 * first test idles the monitor's handler looper after start, then checks that the cached GPS fix
 * became the last location and that both the GPS and network listeners are registered. The other
 * tests run the GPS and network register tasks directly on the test thread. They check that an
 * older cached fix does not replace a newer one, and that with both providers off the listeners
 * still exist but nothing is registered or cached.
 */
package com.tencent.stat.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics location monitor registers its listeners and takes the cached fix on its handler thread. */
@RunWith(RobolectricTestRunner.class)
public class StatGpsMonitorTest {

    /**
     * Builds a fix at fixed coordinates; the tests vary only its time and accuracy.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location l = new Location(provider);
        l.setLatitude(22.54);
        l.setLongitude(113.93);
        l.setTime(time);
        l.setAccuracy(accuracy);
        return l;
    }

    @Test
    public void startingTakesTheCachedFixAndRegistersBothProviders() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location cached = fix(LocationManager.GPS_PROVIDER, System.currentTimeMillis(), 10f);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, cached);

        StatGpsMonitor monitor = new StatGpsMonitor(context);
        monitor.start(new StatGpsOption());
        // Idling the monitor's handler looper runs the work that start posted there, before the
        // asserts read its results.
        shadowOf(monitor.handler.getLooper()).idle();

        assertEquals(cached.getTime(), monitor.getLastLocation().getTime());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(monitor.gpsListener));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(monitor.networkListener));
    }

    @Test
    public void anOlderCachedFixDoesNotReplaceAFresherOne() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long now = System.currentTimeMillis();
        // The cached fix is ten minutes old (10 × 60 × 1000 ms) but more accurate, 5 against 50,
        // so keeping the fresher fix shows that a newer time wins over better accuracy.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, now - 10 * 60 * 1000L, 5f));

        StatGpsMonitor monitor = new StatGpsMonitor(context);
        Location fresher = fix(LocationManager.GPS_PROVIDER, now, 50f);
        monitor.lastLocation = fresher;
        // run is called directly, so the task does its work synchronously on the test thread and
        // not through the handler.
        new GpsRegisterTask(monitor, new StatGpsOption()).run();

        assertSame(fresher, monitor.lastLocation);
    }

    @Test
    public void withNoProviderTheGpsListenerExistsButNothingIsRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so no update listener may be registered and no cached fix may be
        // taken.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        StatGpsMonitor monitor = new StatGpsMonitor(context);
        new GpsRegisterTask(monitor, new StatGpsOption()).run();
        new NetworkRegisterTask(monitor, new StatGpsOption()).run();

        assertNotNull(monitor.gpsListener);
        assertNotNull(monitor.networkListener);
        assertNull(monitor.lastLocation);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
