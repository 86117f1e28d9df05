package com.tencent.base_designspecification.dialog.builder;

/**
 * 弹窗底部菜单样式.
 */
public enum BottomMenuStyle {
    /**
     * 一个按钮
     */
    Single,
    /**
     * 两个按钮
     */
    Double
}
