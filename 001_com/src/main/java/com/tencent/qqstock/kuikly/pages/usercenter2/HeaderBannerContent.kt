package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * The header banner under HeaderBannerCondition: an absolutely placed image sized from the page's values, so
 * it lies under the scroller's content (buildUI's banner).
 */
class HeaderBannerContent(private val center: UserCenter2) : ((ConditionView) -> Unit) {
  override fun invoke(vif: ConditionView) {
    vif.addImage {
      attr {
        positionAbsolute()
        width(center.contentRealWidth)
        height(center.scaleForDensity(center.headerImageHeight()))
        marginTop(center.scaleForDensity(center.headerMarginTop()))
        src(center.bannerSrc())
      }
    }
  }
}
