/*
 * Returns a callback that stores the navigation bar's reference in the page's naviBarViewRef,
 * overwriting any previous value.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterNaviBarView

internal fun UserCenterPage.NaviBarRefSetter(): (ViewRef<UserCenterNaviBarView>) -> Unit = { naviBarViewRef = it }
