/*
 * Styles the administrator row's fixed label: centred on the cross axis, size 14 scaled by
 * scaleWithGear3, in the context theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DepthInfoAdminLabelAttr(private val ctx: ETFDepthBaseInfoView) :
    ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) {
        textAttr.alignSelfCenter()
        textAttr.fontSize(ctx.scaleWithGear3(14f))
        textAttr.color(ctx.theme.lightGray)
        textAttr.text("管理人")
    }
}
