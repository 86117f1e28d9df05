/*
 * Styles the fixed 管理人 label text. It is centred on the cross axis, uses 14f passed through
 * ctx.scaleWithGear3, and takes lightGray from ctx.theme. No model data is read.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class AdministratorLabelAttr(private val ctx: ETFDepthBaseInfoView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.alignSelfCenter()
        attr.fontSize(ctx.scaleWithGear3(14f))
        attr.color(ctx.theme.lightGray)
        attr.text("管理人")
    }
}
