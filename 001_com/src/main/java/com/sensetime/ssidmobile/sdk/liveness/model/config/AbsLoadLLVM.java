/*
 * Initializing any subclass first runs this static block, so STLiveness.loadLLVM() is called once.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.STLiveness;

public class AbsLoadLLVM {

    static {
        STLiveness.loadLLVM();
    }

}
