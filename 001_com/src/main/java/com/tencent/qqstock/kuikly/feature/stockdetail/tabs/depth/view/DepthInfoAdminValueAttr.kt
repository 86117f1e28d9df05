/*
 * Styles the administrator value like its label but in the theme's heavy gray, with the text drawn
 * from Info.administrator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

internal class DepthInfoAdminValueAttr(
    private val ctx: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info
) :
    ((TextAttr) -> Unit) {
    override fun invoke(textAttr: TextAttr) {
        textAttr.alignSelfCenter()
        textAttr.fontSize(ctx.scaleWithGear3(14f))
        textAttr.color(ctx.theme.heavyGray)
        // The raw administrator field goes through ctx.formatEmptyValue rather than being shown
        // directly.
        textAttr.text(ctx.formatEmptyValue(info.administrator))
    }
}
