/*
 * Keeps one named throttle per key. getOrCreateFrequency returns the throttle stored for a key and
 * creates it on first use. tryOperate then calls the callback's accepted method only when the
 * interval since the last accepted call has passed, and its refused method otherwise.
 */
package com.tencent.portfolio.utils;

import java.util.HashMap;
import java.util.Map;

public class OperationFrequencyManager {

    private final Map<String, OperationFrequency> frequencies = new HashMap<>();

    public OperationFrequency getOrCreateFrequency(String key, OperationCallback callback) {
        OperationFrequency frequency;
        if (frequencies.containsKey(key)) {
            frequency = frequencies.get(key);
            // An existing entry keeps its interval and last accepted time; only its callback is
            // replaced.
            frequency.callback = callback;
        } else {
            // New entries default to a 1000 ms interval.
            frequency = new OperationFrequency(callback);
            frequencies.put(key, frequency);
        }
        return frequency;
    }

    public OperationFrequency getOrCreateFrequency(String key, long timeLimitMillis, OperationCallback callback) {
        OperationFrequency frequency;
        if (frequencies.containsKey(key)) {
            // timeLimitMillis takes effect only when the key is new; a later call with a different
            // limit does not change it.
            frequency = frequencies.get(key);
            frequency.callback = callback;
        } else {
            frequency = new OperationFrequency(timeLimitMillis, callback);
            frequencies.put(key, frequency);
        }
        return frequency;
    }

    public static class OperationFrequency {
        // 时间限制
        private long intervalMillis;
        // 是否开启
        private boolean throttleEnabled;
        // 回调
        private OperationCallback callback;

        // 上一次操作的时间
        private long lastAcceptedTime;

        private OperationFrequency(OperationCallback callback) {
            this(1000, true, callback);
        }

        private OperationFrequency(long millis, OperationCallback callback) {
            this(millis, true, callback);
        }

        private OperationFrequency(long millis, boolean throttleEnabled, OperationCallback callback) {
            this.intervalMillis = millis;
            this.throttleEnabled = throttleEnabled;
            this.callback = callback;
            this.lastAcceptedTime = 0;
        }

        public void tryOperate() {
            if (throttleEnabled) {
                long current = System.currentTimeMillis();
                // With 1000 ms, calls at 5000, 5400 and 6000 are accepted, refused and accepted,
                // since 1000 is not less than 1000. Refusals leave lastAcceptedTime alone, so the
                // window counts from the last accepted call.
                if (current - lastAcceptedTime < intervalMillis) {
                    if (callback != null) {
                        callback.onOperationRefused();
                    }
                    return;
                } else {
                    lastAcceptedTime = current;
                }
            }
            if (callback != null) {
                callback.onOperationAccepted();
            }
        }

    }

    public interface OperationCallback {
        void onOperationAccepted();

        void onOperationRefused();
    }

}
