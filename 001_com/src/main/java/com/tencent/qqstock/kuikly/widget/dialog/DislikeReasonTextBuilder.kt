/*
 * Configures a single TextView as the toggle chip for the dislike reason with index 2. It uses the
 * same styling as the paired chips and flips index 2 in the dialog's dislikeReasonIndex set on
 * click.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class DislikeReasonTextBuilder(private val ctx: FeedbackNewsSettingDialogView) : (TextView) -> Unit {

    override fun invoke(param: TextView) {
        param.attr {
            lineHeight(ctx.scaleIntForDensity(29))
            marginRight(ctx.scaleForDensity(6.0f))
            // Flex 0.5 with a 6-unit right margin sizes this chip like the left chip of
            // DislikeReasonPairBuilder.
            flex(0.5f)
            text("内容质量差")
            textAlignCenter()
            alignSelfCenter()
            backgroundColor(if (ctx.attr.dislikeReasonIndex.contains(2)) ctx.theme.tips else ctx.theme.card)
            borderRadius(ctx.scaleIntForDensity(4))
            fontSize(ctx.scaleIntForView(14))
            color(if (ctx.attr.dislikeReasonIndex.contains(2)) ctx.theme.primary else ctx.theme.heavyGray)
        }
        param.event {
            click {
                // Toggle this reason in the selected set
                if (ctx.attr.dislikeReasonIndex.contains(2)) {
                    ctx.attr.dislikeReasonIndex.remove(2)
                } else {
                    ctx.attr.dislikeReasonIndex.add(2)
                }
            }
        }
    }

}
