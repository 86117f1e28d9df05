/*
 * Styles a TextView as the operating-fee heading, using the same 18f semibold heavyGray style as
 * the T+0 label.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

// 运作费率标题

private class FeeTitle(private val ctx: ETFDepthBaseInfoView) : (TextView) -> Unit {

    override fun invoke(view: TextView) {

        view.attr {

            text("运作费率")

            // The base size is 18f; scaleWithGear3 turns it into the displayed size.
            fontSize(ctx.scaleWithGear3(18f))

            fontWeight600()

            color(ctx.theme.heavyGray)

        }

    }

}
