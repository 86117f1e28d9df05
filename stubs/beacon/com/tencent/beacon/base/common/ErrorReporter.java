// Stand-in for Beacon's own error reporter (com.tencent.beacon.base.common.ErrorReporter): the SDK's internal errors
// go out as Beacon events through the BeaconReport stand-in.
package com.tencent.beacon.base.common;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String code, String message, Throwable error) {
        BeaconReport.getInstance().report(BeaconEvent.builder().withCode("beacon_error_" + code)
                .withParams("msg", message).withParams("error", String.valueOf(error)).build());
    }
}
