/*
 * The two sides of each color pair; resolveColor returns the BLACK side for BLACK and the other
 * side for anything else.
 */
package com.tencent.basedesignspecification.color;

/**
 * 颜色样式枚举（黑白版）
 */
public enum ColorStyle {
    BLACK, WHITE
}
