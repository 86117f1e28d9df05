/*
 * Styles a TextView as the T+0 heading, matching FeeTitle's 18f semibold heavyGray style scaled by
 * scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

private class T0Label(private val ctx: ETFDepthBaseInfoView) : (TextView) -> Unit {

    override fun invoke(view: TextView) {

        view.attr {

            text("T+0")

            // The size scales with the same factor as the other section headings.
            fontSize(ctx.scaleWithGear3(18f))

            fontWeight600()

            color(ctx.theme.heavyGray)

        }

    }

}
