/*
 * Carries the liveness score threshold from a Builder whose default is Constant.LIVENESS_THRESHOLD
 * (0.9f).
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class LivenessConfig implements IConfig {
    //活体检测阈值
    public float livenessThreshold;


    LivenessConfig(Builder builder) {
        // A null builder leaves livenessThreshold at the float default 0.0f, not 0.9f.
        if (builder != null) {
            livenessThreshold = builder.livenessThreshold;
        }
    }

    /**
     * Accepts any threshold value and returns true unconditionally.
     */
    @Override
    public boolean check() throws STException {
        //参数检验
        return true;
    }


    public static class Builder extends AbsLoadLLVM {

        private float livenessThreshold = Constant.LIVENESS_THRESHOLD;

        public native Builder setLivenessThreshold(float livenessThreshold);

        public native LivenessConfig build();
    }

}
