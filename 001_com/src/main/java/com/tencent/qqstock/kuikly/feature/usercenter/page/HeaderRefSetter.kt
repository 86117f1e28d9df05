/*
 * Saves the given header DivView reference into page.headerViewRef, overwriting any earlier value.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView

// Lambda 内部类 HeaderRefSetter — setter
internal class HeaderRefSetter(private val page: UserCenterPage) : Function1<ViewRef<DivView>, Unit> {
  override fun invoke(its: ViewRef<DivView>) {
    page.headerViewRef = its
  }
}
