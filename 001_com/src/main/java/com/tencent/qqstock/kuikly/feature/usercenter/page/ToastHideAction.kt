/*
 * Hides the OK toast by clearing showOkToast; ToastShowAction schedules this 3000 ms after showing
 * it.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal fun UserCenterPage.ToastHideAction(): () -> Unit = {
    showOkToast = false
}
