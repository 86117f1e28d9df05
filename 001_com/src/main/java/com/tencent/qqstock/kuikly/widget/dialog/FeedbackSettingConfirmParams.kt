/*
 * Result handed to the action-button handler when the feedback dialog is confirmed.
 */
package com.tencent.qqstock.kuikly.widget.dialog

class FeedbackSettingConfirmParams {
    /**
     * 点击的按钮索引
     */
    var buttonIndex: Int = 0

    /**
     * 是否勾选关闭按钮
     */
    var closeFeedBtnChecked: Boolean = false



}
