package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * DSL entry point that builds the welfare tips row and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterMyWelfareTipsItem(init: UserCenterMyWelfareTipsItem.() -> Unit) {
    addChild(UserCenterMyWelfareTipsItem(), init)
}

/**
 * The daily task tips row of the welfare card: over the row of task images, a login prompt while
 * logged out, else the current task with its reward (its body is the tree's pieces).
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

    /**
     * Width of the background image row: the row is as wide as the view.
     */
    val imageWidth: Float
        get() = attr.viewwidth.toFloat()

    /**
     * Width of the centre image, which fills the row between the 85-wide left and right images.
     */
    val imageCenterWidth: Float
        get() = imageWidth - scaleForDensity(85f) * 2

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The row shows while there is something to say: a task, all tasks done, or a
            // signed-out user (the tree's pieces: the background images under the prompt).
            vif(WelfareTipsHiddenCheck(ctx), UserCenterMyWelfareTipsItemVifLambda(ctx))
        }
    }
}
