/*
 * Returns a callback that saves the guide view's reference into the page's wzqGuideViewRef,
 * overwriting any earlier value.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5GuideView

internal fun UserCenterPage.GuideViewRefSetter(): (ViewRef<UserCenterH5GuideView>) -> Unit = { wzqGuideViewRef = it }
