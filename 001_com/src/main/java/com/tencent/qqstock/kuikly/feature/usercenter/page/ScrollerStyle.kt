/*
 * Styles the scroller with the theme background and stretches it across its parent. Flex 1 takes
 * the remaining space, and the scroll indicator is hidden.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.views.ScrollerAttr

// Lambda 内部类 ScrollerStyle
internal class ScrollerStyle(private val page: UserCenterPage) : Function1<ScrollerAttr, Unit> {
  override fun invoke(it: ScrollerAttr) {
    it.backgroundColor(page.theme.background)
    it.alignSelfStretch()
    it.flex(1f)
    it.showScrollerIndicator(false)
  }
}
