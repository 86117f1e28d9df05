/*
 * Carries a ResultDispatcher and an array of Location values as one Runnable. The array reference
 * is stored as given, so later changes to that array stay visible through this field.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;

class LocationsRunnable implements Runnable {

    final ResultDispatcher dispatcher;
    final Location[] locations;

    LocationsRunnable(ResultDispatcher dispatcher, Location[] locations) {
        this.dispatcher = dispatcher;
        this.locations = locations;
    }

    @Override
    public native void run();
}
