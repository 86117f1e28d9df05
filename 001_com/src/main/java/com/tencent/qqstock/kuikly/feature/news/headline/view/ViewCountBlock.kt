/*
 * Builds the view-count tag for a conditional branch of a news item, as a bordered, rounded box
 * holding one line of text. The count is the item's view_num printed with the 万阅读 suffix, so a
 * view_num of 3 shows as 3万阅读.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** vif 分支：浏览量角标（圆角边框 + "N万阅读"文字）。 */
internal class ViewCountBlock(private val ctx: NewsItemView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View {
            attr {
                // The border color comes from ctx.theme.color, which is given two values so the
                // border follows the theme.
                border(Border(0.7f, BorderStyle.SOLID, ctx.theme.color(2157486259L, 2154394508L)))
                borderRadius(2f)
                paddingLeft(ctx.scaleForDensity(4f))
                paddingRight(ctx.scaleForDensity(4f))
                marginLeft(ctx.scaleForDensity(8f))
                alignSelfCenter()
            }
            addText {
                attr {
                    fontSize(ctx.scaleWithGear5(10.5f))
                    lineHeight(ctx.scaleWithGear5(14.7f))
                    color(ctx.theme.lightGray2)
                    // The text uses view_num exactly as stored, with no rounding or unit
                    // conversion.
                    text("${NewsItemView.attrOf(ctx).yaoWenItemModel.view_num}万阅读")
                }
            }
        }
    }
}
