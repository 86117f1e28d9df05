/*
 * Turns a DivView into the basic-information heading block: it applies BaseInfoContainerAttr to
 * the container, then adds one bold, centered text child whose size and color come from the
 * ETFDepthBaseInfoView context.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
// 基本信息标题

internal class BaseInfoSection(private val ctx: ETFDepthBaseInfoView) :

    (DivView) -> Unit {

    override fun invoke(view: DivView) {

        view.attr(BaseInfoContainerAttr)
        view.addText {

            attr {

                // alignSelfCenter centers the text box inside the container; textAlignCenter
                // centers the lines inside that box.
                alignSelfCenter()

                text("基本信息")

                fontSize(ctx.scaleWithGear3(18f))

                fontWeight600()

                textAlignCenter()

                color(ctx.theme.heavyGray)

            }

        }

    }

}
