/*
 * Builds the share row from a glyph span, a retweet-count text and a click handler, and hides the
 * whole row when pagerData.isOhOs is true. It mirrors the comment row's 41-unit height and 5-unit
 * glyph margin. The text size follows the same 13-or-12 rule, keyed on retweet_count. Taps
 * anywhere on the row go to checkOrShare on SubjectFuncView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ShareRow(private val view: SubjectFuncView) : (DivView) -> Unit {
    override fun invoke(ctx: DivView) {
        ctx.attr {
            alignItemsCenter()
            height(view.scaleForDensity(41f))
            /**
             * 鸿蒙屏蔽
             */
            visibility(!view.pagerData.isOhOs)
        }
        ctx.addRichText {
            attr {
                marginRight(view.scaleForDensity(5f))
            }
            addSpan {
                text("\ue90e")
                fontFamily("QQStockNews")
                fontSize(view.scaleWithGear5(17f))
                color(view.theme.color(0xFF98A0B3, 0xFFA7B0C4))
            }
        }
        ctx.addText {
            attr {
                // 转发几次
                text(view.parseTetweet())
                fontSize(
                    if ((view.attr.squareSubjectItem.subjectItem!!.origin.retweet_count ?: 0) > 0) {
                        view.scaleWithGear5(13f)
                    } else {
                        view.scaleWithGear5(12f)
                    }
                )
                color(view.theme.color(0xFF98A0B3, 0xFFA7B0C4))
            }
        }
        // The click is registered on the whole DivView, so tapping either the glyph or the text
        // calls checkOrShare.
        ctx.event {
            click {
                view.checkOrShare()
            }
        }
    }
}
