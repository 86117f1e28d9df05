/*
 * Palette choice, dark or light, used when resolving TPColor values.
 */
package com.tencent.base_designspecification.color;

public enum ColorStyle {
    BLACK,
    WHITE,
}
