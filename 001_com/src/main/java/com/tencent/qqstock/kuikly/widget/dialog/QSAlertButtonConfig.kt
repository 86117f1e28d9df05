package com.tencent.qqstock.kuikly.widget.dialog

/**
 * 按钮配置
 */
data class QSAlertButtonConfig(
    val text: String,
    val style: QSAlertButtonStyle = QSAlertButtonStyle.RECOMMEND,
    val dismissWhenClick: Boolean = true
)
