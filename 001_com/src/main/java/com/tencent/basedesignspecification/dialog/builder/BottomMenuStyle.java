/*
 * Picks a one-button (Single) or two-button (Double) dialog footer.
 */
package com.tencent.basedesignspecification.dialog.builder;

public enum BottomMenuStyle {
    /**
     * 单选
     */
    Single,

    /**
     * 多选
     */
    Double
}
