package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.kuikly.core.views.ScrollerEvent
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.usercenter2.components.commonFunction
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.userCenterSectionSeparator
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterMarketList
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterSetting

/**
 * The page's scroller: the header (a blank header area while the user info has not come, then the
 * logged-out view for type "none" or the login header), the profit view (the week-report part or
 * the plain one), the broker, rights and welfare sections each with its separator, the common
 * functions, the settings, the help and feedback rows, the logo, and the market list that holds the
 * broker dialogs.
 */
class Scroller5(private val center: UserCenter2) : ((ScrollerView<ScrollerAttr, ScrollerEvent>) -> Unit) {
  override fun invoke(scroller: ScrollerView<ScrollerAttr, ScrollerEvent>) {
    scroller.attr(UserCenterScrollerAttr)
    scroller.event(UserCenterScrollEventHandler(center))
    scroller.vif(UserCenterIsUserinfoEmpty(center), UserCenterHeaderAreaVif(center))
    scroller.velse(LoginHeaderBranch(center))
    scroller.vif(ShowWeekReport(center), YingkuiPartVif(center))
    scroller.vif(NotShowWeekReport(center), YingkuiVif(center))
    scroller.vif(AssetsEnabledProvider(center), StockBroker2VifBlock(center))
    scroller.vif(ChannelRightsEnabled(center), MyPrivilegeNewBlock(center))
    scroller.vif(ChannelRightsEnabledAlt(center), SectionSeparatorVif)
    scroller.vif(WelfareEnabledGetter(center), MyWelfareVifBlock(center))
    scroller.vif(WelfareEnabledGetterAlt(center), SectionSeparatorVifBlock())
    scroller.commonFunction(CommonFunctionBlock())
    scroller.userCenterSectionSeparator(SeparatorInit)
    scroller.userCenterSetting(SettingBlock(center))
    scroller.userCenterSectionSeparator(SecondSeparatorInit)
    scroller.View(SupportViewBlock(center))
    scroller.View(FeedbackItemView(center))
    scroller.View(LogoView(center))
    scroller.userCenterMarketList(MarketListConfig(center))
  }
}
