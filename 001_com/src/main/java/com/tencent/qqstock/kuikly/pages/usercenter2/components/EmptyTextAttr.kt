/*
 * Sets up the empty-state message: fixed text, a 13 font and a 10 top margin (both scaled for
 * density) that separates it from the image, and a color from the page's getter.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EmptyTextAttr(private val ctx: UserCenterMarketList) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.run {
            text("更多券商接入中，敬请期待")
            fontSize(ctx.scaleForDensity(13f))
            marginTop(ctx.scaleForDensity(10f))
            color(ctx.getMarketlistBrokerListEmptyTextColor())
        }
    }
}
