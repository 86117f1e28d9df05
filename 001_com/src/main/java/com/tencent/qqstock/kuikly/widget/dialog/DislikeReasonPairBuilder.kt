/*
 * Builds one row of two equal-width toggle chips for the dislike reasons with indices 0 and 1.
 * Each chip's colors are chosen from whether its index is in the dialog's dislikeReasonIndex set,
 * and a click adds or removes that index. Selection state lives in the dialog's attr rather than
 * in the chips, so other builders reading the same set see the same choices. ListRowAttrConfig
 * supplies the row's layout before the chips are added.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implements (DivView) -> Unit so an instance can be passed wherever a DivView builder lambda is
 * expected.
 */
internal class DislikeReasonPairBuilder(private val ctx: FeedbackNewsSettingDialogView) : (DivView) -> Unit {

    override fun invoke(param: DivView) {
        param.attr(ListRowAttrConfig(ctx))
        param.addText {
            attr {
                lineHeight(ctx.scaleIntForDensity(29))
                // Both chips take flex 0.5, and the 6-unit right margin here plus the 6-unit left
                // margin on the second chip leave a 12-unit gap between them.
                flex(0.5f)
                marginRight(ctx.scaleForDensity(6.0f))
                text("内容相似度高")
                textAlignCenter()
                alignSelfCenter()
                // A selected chip gets the tips background with primary text, and an unselected
                // chip gets card with heavyGray.
                backgroundColor(if (ctx.attr.dislikeReasonIndex.contains(0)) ctx.theme.tips else ctx.theme.card)
                borderRadius(ctx.scaleIntForDensity(4))
                fontSize(ctx.scaleIntForView(14))
                color(if (ctx.attr.dislikeReasonIndex.contains(0)) ctx.theme.primary else ctx.theme.heavyGray)
            }
            event {
                click {
                    // Toggle this reason in the selected set
                    if (ctx.attr.dislikeReasonIndex.contains(0)) {
                        // This index must match the contains(0) checks above, or the highlight and
                        // the stored selection will disagree.
                        ctx.attr.dislikeReasonIndex.remove(0)
                    } else {
                        ctx.attr.dislikeReasonIndex.add(0)
                    }
                }
            }
        }

        param.addText {
            attr {
                lineHeight(ctx.scaleIntForDensity(29))
                flex(0.5f)
                marginLeft(ctx.scaleForDensity(6.0f))
                text("内容不相干")
                textAlignCenter()
                alignSelfCenter()
                backgroundColor(if (ctx.attr.dislikeReasonIndex.contains(1)) ctx.theme.tips else ctx.theme.card)
                borderRadius(ctx.scaleIntForDensity(4))
                fontSize(ctx.scaleIntForView(14))
                color(if (ctx.attr.dislikeReasonIndex.contains(1)) ctx.theme.primary else ctx.theme.heavyGray)
            }
            event {
                click {
                    // Toggle this reason in the selected set
                    if (ctx.attr.dislikeReasonIndex.contains(1)) {
                        ctx.attr.dislikeReasonIndex.remove(1)
                    } else {
                        ctx.attr.dislikeReasonIndex.add(1)
                    }
                }
            }
        }
    }
}
