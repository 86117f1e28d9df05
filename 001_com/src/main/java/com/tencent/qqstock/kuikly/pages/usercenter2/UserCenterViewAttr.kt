package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr

/**
 * The page root's attributes (UserCenterViewInit): it fills the page on the scroll view's
 * background colour, as buildUI's root does.
 */
class UserCenterViewAttr(private val center: UserCenter2) : ((DivAttr) -> Unit) {
  override fun invoke(attr: DivAttr) {
    attr.flex(1f)
    attr.backgroundColor(center.tableviewScrollViewBackgroundColor())
  }
}
