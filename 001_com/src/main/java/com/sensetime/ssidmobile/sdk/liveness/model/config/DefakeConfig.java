/*
 * Holds a timeout and an on/off switch for defake, copied from a Builder whose defaults come from
 * Constant and whose setters and build() are native.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class DefakeConfig implements IConfig {
    /**
     * 假体超时时间
     */
    public long timeOutMillis;
    /**
     * 是否开启假体，默认为 false
     */
    public boolean isDefake;
    private int defakeNum;

    private DefakeConfig(Builder builder) {
        timeOutMillis = builder.timeOutMillis;
        isDefake = builder.isDefake;
        // Always 4, whatever the builder holds.
        defakeNum = 4;
    }

    /**
     * Returns true without inspecting any field.
     */
    @Override
    public boolean check() throws STException {

        return true;
    }

    /**
     * Extending AbsLoadLLVM means the first use of this class triggers STLiveness.loadLLVM().
     */
    public static class Builder extends AbsLoadLLVM {

        /**
         * 假体超时时间
         */
        public long timeOutMillis = Constant.TIMEOUT_MILLIS;
        /**
         * 是否开启假体，默认为 false
         */
        public boolean isDefake = Constant.IS_DEFAKE;

        public native Builder setTimeOutMillis(long timeOutMillis);

        public native Builder setDefake(boolean isDefake);

        public native DefakeConfig build();
    }
}
