package com.tencent.qqstock.kuikly.widget.dialog

/**
 * 按钮排列方向
 */
enum class QSAlertButtonsDirection {
    /**
     * HORIZONTAL is the default; buttons() switches to VERTICAL above two buttons.
     */
    HORIZONTAL,  // 横向排列
    VERTICAL  // 纵向排列
}
