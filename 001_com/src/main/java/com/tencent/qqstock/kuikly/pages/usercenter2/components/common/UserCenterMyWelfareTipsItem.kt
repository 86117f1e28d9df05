package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * DSL entry point that builds the welfare tips row and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterMyWelfareTipsItem(init: UserCenterMyWelfareTipsItem.() -> Unit) {
    addChild(UserCenterMyWelfareTipsItem(), init)
}

/**
 * The daily task tips row of the welfare card: a login prompt while logged out, the all-done
 * note once every task is done, else the current task with its reward.
 */
class UserCenterMyWelfareTipsItem : QSBaseComposeView<UserCenterMyWelfareTipsItemAttr, UserCenterMyWelfareTipsItemEvent>() {

    var taskName by observable("")

    var goToAppLocationUrl = ""

    override fun createAttr(): UserCenterMyWelfareTipsItemAttr = UserCenterMyWelfareTipsItemAttr()

    override fun createEvent(): UserCenterMyWelfareTipsItemEvent = UserCenterMyWelfareTipsItemEvent()

    fun gotoLogin() {
        (pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule).login { }
    }

    /**
     * An empty target url does nothing.
     */
    fun gotoTask() {
        if (goToAppLocationUrl.isNotEmpty()) {
            (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(goToAppLocationUrl)
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    width(ctx.attr.viewwidth.toFloat())
                    flexDirectionRow()
                    alignItemsCenter()
                }
                vif(WelfareTipsLoggedOutCheck(ctx)) {
                    View {
                        attr {
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentSpaceBetween()
                        }
                        event(WelfareTipsLoginEvent(ctx))
                        Text { attr(WelfareTipsLoggedOutTextAttr(ctx)) }
                        Text { attr(WelfareTipsLogoutTextAttr(ctx)) }
                    }
                }
                velseif(WelfareTipsAllDoneCheck(ctx)) {
                    Text { attr(WelfareTipsAllDoneTextAttr(ctx)) }
                }
                velseif({ ctx.attr.task != null }) {
                    View {
                        attr {
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentSpaceBetween()
                        }
                        event {
                            click { ctx.gotoTask() }
                        }
                        Text {
                            attr {
                                val rewardDesc = ctx.attr.task?.optString("reward_desc", "") ?: ""
                                text(if (rewardDesc.isNotEmpty()) ctx.taskName + " +" + rewardDesc else ctx.taskName)
                                marginLeft(ctx.scaleForDensity(12f))
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.heavyGray)
                            }
                        }
                        Text {
                            attr {
                                text("去完成")
                                marginRight(ctx.scaleForDensity(12f))
                                fontSize(ctx.scaleLimitedGear3(14f))
                                fontWeight500()
                                color(0xFFFF891E)
                            }
                        }
                    }
                }
            }
        }
    }
}
