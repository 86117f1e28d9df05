/*
 * Configures the H5 guide view by storing its reference on the page, applying its top margin and
 * wiring its copy event.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5GuideView

internal fun UserCenterPage.GuideViewBuilder(): UserCenterH5GuideView.() -> Unit = {
    ref(GuideViewRefSetter())
    attr(GuideViewAttr())
    event(GuideViewEvent())
}
