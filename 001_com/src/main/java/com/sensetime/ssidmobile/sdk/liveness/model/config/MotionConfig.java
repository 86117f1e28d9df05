/*
 * Holds the ready timeout, the per-motion timeout and the motion list, copied from a Builder whose
 * defaults come from Constant. check() requires every listed motion to be 1, 2, 4 or 8 and the
 * motion timeout to be positive. The getters and clearMotions() are native.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import com.sensetime.ssidmobile.sdk.liveness.constants.STMotion;
import com.sensetime.ssidmobile.sdk.liveness.model.STException;

public class MotionConfig implements IConfig {
    //超时时间，默认为10秒
    public long readyTimeoutMillis;
    //活体随机动作超时时间，默认为 10 秒，若超过该时间未完成动作，则识别超时
    public long motionTimeoutMillis;
    //动作列表
    @STMotion
    private int[] motions;


    MotionConfig(Builder mBuilder) {
        readyTimeoutMillis = mBuilder.readyTimeoutMillis;
        motionTimeoutMillis = mBuilder.motionTimeoutMillis;
        // The array is shared with the builder by reference, not copied.
        motions = mBuilder.motions;
    }

    @Override
    public boolean check() throws STException {
        // A null or empty list skips this loop. For {4, 3}, the 4 passes and the 3 throws code
        // 2000.
        if (motions != null && motions.length > 0) {
            for (int motion : motions) {
                if (motion != 2 && motion != 1 && motion != 4 && motion != 8) {
                    throw new STException(2000, "Illegal motion");
                }
            }
        }
        // Only motionTimeoutMillis is range-checked: 0 or a negative value throws, and
        // readyTimeoutMillis is never examined.
        if (motionTimeoutMillis <= 0) {
            throw new STException(2000, "Illegal motionTimeoutMillis");
        }
        return true;
    }

    public native void clearMotions();

    public native @STMotion
    int[] getMotions();

    public native long getReadyTimeoutMillis();

    public native long getMotionTimeoutMillis();


    public static final class Builder extends AbsLoadLLVM {

        //超时时间，默认为10秒
        private long readyTimeoutMillis = Constant.TIMEOUT_MILLIS;
        //活体随机动作超时时间，默认为 10 秒，若超过该时间未完成动作，则识别超时
        private long motionTimeoutMillis = Constant.MOTION_TIMEOUT_MILLIS;
        //动作列表
        @STMotion
        private int[] motions = Constant.MOTIONS;

        public native Builder setReadyTimeoutMillis(long timeoutMillis);

        public native Builder setMotionTimeoutMillis(long motionTimeoutMillis);

        public Builder setMotions(@STMotion int[] motions) {
            // Null or empty input is ignored and the earlier list is kept, which starts as
            // Constant.MOTIONS {4, 8, 2, 1}.
            if (motions != null && motions.length > 0) {
                this.motions = motions;
            }
            return this;
        }

        public native MotionConfig build();

    }

}
