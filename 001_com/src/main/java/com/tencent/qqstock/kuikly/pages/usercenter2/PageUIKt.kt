/*
 * Builds the user center page's scroller content and small helpers that return condition lambdas
 * or view builders for a UserCenter2 page. scrollerContent stacks one column View of sections,
 * several shown only when their condition methods return true. Item events are forwarded to
 * datasource and stockInfoRecommend. medalTipsVif builds the medal tips component, routes its
 * close event back to the page and stores its ref in medalTipsRef.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterActivity
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMedalTips
import com.tencent.qqstock.kuikly.pages.usercenter2.components.commonFunction
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterMarketList
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userCenterSetting
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.sectionSeparator
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.separator

/**
 * The returned builder runs with the ScrollerView as receiver, so the sections below appear in the
 * same order as the code.
 */
internal fun UserCenter2.scrollerContent(): ScrollerView<*, *>.() -> Unit = {
    attr(::scrollerAttr)
    event(::scrollerEvent)

    View {
        attr(::divViewAttr)
        // 顶部用户信息区域
        vif({divCondition2()}){
            userCenterUserInfo (::userInfo5)
        }
        velse {
            userCenterLoginGuide {

            }
        }

        View {
            attr (::sectionAttr)
            // The auth entry and its list are shown or hidden together. The auth click passes
            // it.id to updateState, while the list click passes the whole item.
            vif({sectionCondition2()}){
                userCenterHuaweiAuth {
                    attr {
                        count =datasource.getNum("num")
                    }
                    event {
                        onItemClick = {
                            datasource.updateState(it.id)
                        }
                    }
                }
                userCenterHuaweiList{
                    attr {
                        listData = datasource.getList("list")
                    }
                    event {
                        onItemClick = {
                            datasource.updateState(it)
                        }
                    }
                }
            }
            sectionSeparator(sectionBlock4)
            vif({sectionCondition5()}){
                userCenterIapBuy(::iapBuy7)
            }
            // The plain separator and UserCenterActivity never both appear: the activity is built
            // only when sectionCondition7 is false.
            vif({sectionCondition7()}){
                separator(separatorBlock)
            }
            velse {
                UserCenterActivity {
                    attr {
                        // A null adinfo is replaced by an empty JSONObject, so the component
                        // always receives an object.
                        adinfo = this@scrollerContent.adinfo ?: JSONObject()
                    }
                }
            }
            vif({sectionCondition10()}){
                userCenterOpAct(::opAct10)
            }
            vif({sectionCondition12()}){
                userCenterActivityTotal(::activity11)
            }
            vif({sectionCondition14()}){
                userCenterCommonIcons(::commonIcons12)
            }

            vif({sectionCondition16()}){
                userCenterActivityNew(::activity13)
            }

            // These section separators are unconditional, so they show even when the optional
            // sections around them are hidden.
            sectionSeparator(sectionBlock18)

            // 常用功能
            commonFunction (::commonFunction14)

            sectionSeparator(sectionBlock20)

            userCenterSetting (::setting21)

            vif({sectionCondition22()}){
                userCenterOfenFunc {
                }
            }
            vif({sectionCondition24()}){
                userCenterRecommend(::userCenterRecommendParam24)
            }

            sectionSeparator(sectionBlock26)

            View(divBlock27)
            sectionSeparator(sectionBlock28)

            View(divBlock29)
            sectionSeparator(sectionBlock30)

            View(divBlock31)
            // The risk hint takes its count from the datasource's "count" entry. Its onNotNeedRisk
            // event passes only the market code on to stockInfoRecommend.update.
            vif({sectionCondition32()}) {
                userCenterUserRiskHint {
                    attr {
                        count = datasource.getNum("count")
                    }
                    event {
                        onNotNeedRisk = {
                            stockInfoRecommend.update(it.marketCode)
                        }
                    }
                }
            }

            // The market list sits outside every condition, so it is always the last child of the
            // column.
            userCenterMarketList(::closeMarketInfoVisible34)
        }


    }
}

/**
 * Returns a lambda instead of a Boolean, so each call of it reads showWelfare's current value.
 */
internal fun UserCenter2.welfareVisible() = {
    showWelfare
}

internal fun UserCenter2.medalTipsVif(): ConditionView.() -> Unit = {
    UserCenterMedalTips {
        attr {
        }
        event {
            // The label makes the close event call UserCenter2's onCloseMedal, not the event
            // scope's onCloseMedal property being assigned.
            onCloseMedal = { this@medalTipsVif.onCloseMedal() }
        }
        ref {
            // Keeps the built component's ref in the page's medalTipsRef field for later access.
            medalTipsRef = it
        }
    }
}

/**
 * Like welfareVisible, each call of the returned lambda rereads isHeaderTipsShow.
 */
internal fun UserCenter2.headerTipsShowing() = {
    isHeaderTipsShow
}

/**
 * 内容填充区域
 */
internal fun UserCenter2.contentFillAttr(): DivAttr.() -> Unit = {
    positionAbsolute()
    left(0f)
    top(0f)
    width(contentRealWidth)
    height(screenSetting.windowHeight)
}
