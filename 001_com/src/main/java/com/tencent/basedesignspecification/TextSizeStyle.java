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
    XXL
}
