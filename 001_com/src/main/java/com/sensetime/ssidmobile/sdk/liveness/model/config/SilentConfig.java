/*
 * Holds an overall timeout and a minimum detection duration, copied from a Builder that defaults
 * them to 10000 ms and 3000 ms.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

/**
 * 活体参数配置
 */
public class SilentConfig implements IConfig {
    public long timeoutMillis;
    public long minDetectMillis;

    SilentConfig(Builder builder) {
        if (builder != null) {
            // The builder's minDurationMillis is stored in minDetectMillis; a null builder leaves
            // both fields at 0.
            minDetectMillis = builder.minDurationMillis;
            timeoutMillis = builder.timeoutMillis;
        }
    }

    /**
     * Returns true without comparing minDetectMillis against timeoutMillis.
     */
    @Override
    public boolean check() throws STException {
        //参数检验
        return true;
    }


    public static class Builder extends AbsLoadLLVM {

        /**
         * 超时时间，默认为10秒
         */
        private long timeoutMillis = Constant.TIMEOUT_MILLIS;
        /**
         * 活体检测需要的最小时长，单位为毫秒，默认为 3 秒
         */
        private long minDurationMillis = Constant.MIN_DETECT_MILLIS;

        public native Builder setTimeoutMillis(long timeoutMillis);

        public native Builder setMinDurationMillis(long minDurationMillis);

        public native SilentConfig build();

    }

}
