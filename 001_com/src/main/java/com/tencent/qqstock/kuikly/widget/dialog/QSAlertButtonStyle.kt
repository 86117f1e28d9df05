package com.tencent.qqstock.kuikly.widget.dialog

/**
 * 按钮样式
 */
enum class QSAlertButtonStyle {
    /**
     * RECOMMEND, not NORMAL, is the default style in QSAlertButtonConfig.
     */
    NORMAL,  // 普通按钮
    RECOMMEND,  // 推荐按钮
    WARNING  // 警告按钮
}
