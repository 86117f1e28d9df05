/*
 * Connects the guide view's copy event to ToastShowAction, which sets showOkToast for 3000 ms.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5GuideViewEvent

internal fun UserCenterPage.GuideViewEvent(): UserCenterH5GuideViewEvent.() -> Unit = { copyHandler(ToastShowAction(this)) }
