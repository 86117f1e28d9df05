package com.tencent.base_designspecification.dialog.builder;

/**
 * 正文显示的样式
 */
public enum ContentStyle {
    /**
     * 单行显示
     */
    SingleLine,
    /**
     * 多行显示
     */
    MultiLine
}
