/*
 * Maps the navigation bar's two buttons to page actions: close sends the return-to-main-tab event,
 * and feedback runs the same handler as the help-and-feedback item.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterNaviBarViewEvent

internal fun UserCenterPage.NaviBarEvent(): UserCenterNaviBarViewEvent.() -> Unit = {
    // 关闭按钮单击事件
    closeHandler(NaviCloseAction())
    // 反馈按钮单击事件
    feedbackHandler(NaviFeedbackAction())
}
