package com.tencent.basedesignspecification;

/**
 * 定义一个标准 textStyleSize
 */

public enum TextSizeStyle {
    /**
     * setTextSizeStyle maps these, in order, to dp sizes 10 through 18.
     */
    XS,
    XS2,
    S,
    S2,
    M,
    M2,
    L,
    XL,
    XXL,
    /**
     * The same sizes by their dp value: F10 is XS, F18 is XXL.
     */
    F10,
    F11,
    F12,
    F13,
    F14,
    F15,
    F16,
    F17,
    F18
}
