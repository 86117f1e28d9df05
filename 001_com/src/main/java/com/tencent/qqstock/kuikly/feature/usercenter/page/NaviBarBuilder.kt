/*
 * Configures the navigation bar by saving its reference into naviBarViewRef, pinning it across the
 * top edge, and binding close and feedback clicks.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterNaviBarView

internal fun UserCenterPage.NaviBarBuilder(): UserCenterNaviBarView.() -> Unit = {
    ref(NaviBarRefSetter())
    attr(UserCenterNaviBarAttr)
    event(NaviBarEvent())
}
