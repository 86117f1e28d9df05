/*
 * Names two content layouts: one line of text, or several lines.
 */
package com.tencent.basedesignspecification.dialog.builder;

public enum ContentStyle {
    /**
     * 单行
     */
    SingleLine,

    /**
     * 多行
     */
    MultiLine
}
