/*
 * Shows the OK toast and schedules ToastHideAction after 3000 ms through the guide view event's
 * setTimeout, keeping the returned timer handle in toastTimeoutRef.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5GuideViewEvent

internal fun UserCenterPage.ToastShowAction(event: UserCenterH5GuideViewEvent): () -> Unit = {
    showOkToast = true
    toastTimeoutRef = event.setTimeout(3000, ToastHideAction())
}
