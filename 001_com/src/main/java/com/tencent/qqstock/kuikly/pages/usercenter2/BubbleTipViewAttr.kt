package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr

/**
 * The bubble tip's holder (BubbleTipViewInit): laid over the page from its top left corner, so the
 * tip's own top and left (from the header's coordinates) are the page's.
 */
class BubbleTipViewAttr(private val center: UserCenter2) : ((DivAttr) -> Unit) {
  override fun invoke(attr: DivAttr) {
    attr.positionAbsolute()
    attr.left(0f)
    attr.top(0f)
    attr.width(center.contentRealWidth)
  }
}
