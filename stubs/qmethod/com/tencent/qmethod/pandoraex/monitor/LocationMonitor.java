// Stand-in for QMethod (PandoraEx) privacy-call monitoring: location and cell reads, handed on to the system; the last
// location and cell list read are kept for the monitor's traffic checks.
package com.tencent.qmethod.pandoraex.monitor;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;

import java.util.List;

/**
 * Calls pass straight through, unlike PandoraEx, which checks and reports each one; only
 * getLastKnownLocation stores a result, and lastCellLInfo is never set in this stub.
 */
public class LocationMonitor {
    public static volatile Location lastLocation;
    public static volatile List<CellInfo> lastCellLInfo;

    public static Location getLastKnownLocation(LocationManager manager, String provider) {
        Location location = manager.getLastKnownLocation(provider);
        if (location != null) {
            lastLocation = location;
        }
        return location;
    }

    public static void requestLocationUpdates(LocationManager manager, String provider, long minTime,
                                              float minDistance, LocationListener listener) {
        manager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public static double getLatitude(Location location) {
        return location.getLatitude();
    }

    public static double getLongitude(Location location) {
        return location.getLongitude();
    }

    public static WifiInfo getConnectionInfo(WifiManager manager) {
        return manager.getConnectionInfo();
    }

    public static int getCid(CellIdentityGsm cell) {
        return cell.getCid();
    }

    public static int getCellCid(CellIdentityLte cell) {
        return cell.getCi();
    }

    public static int getCellCid(CellIdentityWcdma cell) {
        return cell.getCid();
    }

    public static int getBaseStationId(CellIdentityCdma cell) {
        return cell.getBasestationId();
    }
}
