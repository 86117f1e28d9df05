/*
 * Font weights that setTextWeightStyle maps to levels 1 (Regular) through 4 (Bold).
 */
package com.tencent.basedesignspecification;

/**
 * 定义一个标准 字体粗细
 */

public enum TextWeightStyle {
    Regular,
    Medium,
    Semibold,
    Bold
}
