// Stand-in for the Hippy UI framework's FlexOutput: a measured width and height packed in one long.
package com.tencent.mtt.hippy.dom.flex;

public class FlexOutput {
    public static long make(float width, float height) {
        return ((long) Float.floatToRawIntBits(width)) << 32 | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }

    public static float getWidth(long measureOutput) {
        return Float.intBitsToFloat((int) (measureOutput >>> 32));
    }

    public static float getHeight(long measureOutput) {
        return Float.intBitsToFloat((int) measureOutput);
    }
}
