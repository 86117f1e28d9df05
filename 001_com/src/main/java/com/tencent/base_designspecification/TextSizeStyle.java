/*
 * Size steps that setTextSizeStyle maps to text sizes 10 to 18 dp.
 */
package com.tencent.base_designspecification;

public enum TextSizeStyle {
    XS, XS2, S, S2, M, M2, L, XL, XXL,
}
