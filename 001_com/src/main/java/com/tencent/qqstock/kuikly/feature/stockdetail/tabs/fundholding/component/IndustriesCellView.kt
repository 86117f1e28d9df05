/*
 * Draws one row of a two-column industry table: a fixed-height horizontal strip with a wide left
 * label and a right-aligned value. Both texts and the title flag come from IndustriesCellViewAttr,
 * so a header row and its data rows share one layout and differ only in font size and text colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class IndustriesCellView : QSBaseComposeView<IndustriesCellViewAttr, ComposeEvent>() {

    override fun createAttr(): IndustriesCellViewAttr = IndustriesCellViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.scaleLimitedGear3(30f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(ctx.theme.contentLayer)
                }
                addText {
                    attr {
                        // Flex 2 against the right text's flex 1 splits the free width 2:1; for
                        // example, 300 units after padding gives 200 to the label and 100 to the
                        // value.
                        flex(2f)
                        text(ctx.attr.leftText)
                        // A title row uses 13 before scaling and a data row uses 16, so the header
                        // reads smaller than the values under it.
                        fontSize(ctx.scaleWithGear3(if (ctx.attr.isTitle) 13f else 16f))
                        color(if (ctx.attr.isTitle) ctx.theme.lightGray else ctx.theme.midGray)
                    }
                }
                addText {
                    attr {
                        flex(1f)
                        text(ctx.attr.rightText)
                        fontSize(ctx.scaleWithGear3(if (ctx.attr.isTitle) 13f else 16f))
                        // Data values use heavyGray while the left label uses midGray, so the two
                        // columns differ in colour.
                        color(if (ctx.attr.isTitle) ctx.theme.lightGray else ctx.theme.heavyGray)
                        textAlignRight()
                    }
                }
            }
        }
    }
}
