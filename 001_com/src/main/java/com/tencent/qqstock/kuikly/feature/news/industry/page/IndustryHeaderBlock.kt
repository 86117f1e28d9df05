/*
 * Builds the page's section header inside a ConditionView: a thin vertical line image followed by
 * the bold "行业动态" label, laid out in a vertically centred row. Box sizes and spacing come from
 * ctx.scaleForDensity and the font size from ctx.scaleWithGear5, while the background and text
 * colours come from ctx.theme, so the header follows the page's scale and theme.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 页面标题区块（竖线 + "行业动态"）。 */
internal class IndustryHeaderBlock(private val ctx: HangYePageView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View {
            attr {
                height(ctx.scaleForDensity(32f))
                flexDirectionRow()
                alignItemsCenter()
                paddingTop(ctx.scaleForDensity(5f))
                paddingBottom(ctx.scaleForDensity(5f))
                backgroundColor(ctx.theme.background)
            }
            addImage {
                attr {
                    // ctx.theme.value picks between the "white" and "black" folders, so the line
                    // image matches the active theme.
                    src("https://cdn.example/resources/shy/news/event/images/" + ctx.theme.value("white", "black") + "/line.png")
                    size(ctx.scaleForDensity(3f), ctx.scaleForDensity(20f))
                }
            }
            addText {
                attr {
                    text("行业动态")
                    fontSize(ctx.scaleWithGear5(15f))
                    color(ctx.theme.heavyGray)
                    fontWeightBold()
                    marginLeft(ctx.scaleForDensity(12f))
                }
            }
        }
    }
}
