package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View

/**
 * Children are added in this order, so later ones come after the scroller; the bubble tip appears
 * only when HeaderTipsCondition holds.
 */
class UserCenterViewInit(private val center: UserCenter2) : ((DivView) -> Unit) {
  override fun invoke(view: DivView) {
    view.attr(UserCenterViewAttr(center))
    view.event(UserCenterViewEvent(center))
    view.vif(HeaderBannerCondition(center), HeaderBannerContent(center))
    view.Scroller(Scroller5(center))
    view.vif(PrivacyBarCondition(center), PrivacyBarContent(center))
    view.vif(HeaderTipsCondition(center), BubbleTipConditionInit(center))
    view.vif(ShowChangeThemeGetter(center), ChangeThemeVifBlock(center))
    view.View(NavigatorContent(center))
  }
}
