// Stand-in for the Thumb player's optional parameter (com.tencent.thumbplayer.api.optionalparam.TPOptionalParam):
// one keyed option the player is opened with.
package com.tencent.thumbplayer.api.optionalparam;

public class TPOptionalParam<T> {
    private final String mKey;
    private final T mValue;

    private TPOptionalParam(String key, T value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public T getValue() {
        return mValue;
    }

    public static TPOptionalParam<Boolean> buildBoolean(String key, boolean value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<Integer> buildInt(String key, int value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<Long> buildLong(String key, long value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<Float> buildFloat(String key, float value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<Object> buildObject(String key, Object value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<int[]> buildQueueInt(String key, int[] value) {
        return new TPOptionalParam<>(key, value);
    }

    public static TPOptionalParam<String[]> buildQueueString(String key, String[] value) {
        return new TPOptionalParam<>(key, value);
    }
}
