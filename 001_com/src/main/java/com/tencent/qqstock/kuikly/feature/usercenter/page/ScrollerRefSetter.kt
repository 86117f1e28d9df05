/*
 * Saves the given scroller reference into page.scrollerRefView, replacing any earlier value, so
 * page code can reach the scroller.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.ScrollerView

// Lambda 内部类 ScrollerRefSetter — setter
internal class ScrollerRefSetter(private val page: UserCenterPage) : Function1<ViewRef<ScrollerView<*, *>>, Unit> {
  override fun invoke(its: ViewRef<ScrollerView<*, *>>) {
    page.scrollerRefView = its
  }
}
