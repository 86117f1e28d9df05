/*
 * Carries the result of a dialog button press: which button was pressed and the close-all toggle.
 */
package com.tencent.qqstock.kuikly.shared.widget

class FeedbackSettingConfirmParams {
    var buttonIndex: Int = 0
    var closeFeedBtnChecked: Boolean = false
}
