/*
 * Builds the title-and-message column of an alert's content area from ctx.attr. Each block sits
 * behind a condition on whether title or message is non-empty, so an empty string contributes
 * nothing. Fonts are scaled through scaleLimitedGear5, gaps through scaleForDensity, and colors
 * come from ctx.theme.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class QSUIAlertViewInitContent1_1_4(private val ctx: QSUIAlertView) : Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr {
            flexDirectionColumn()
        }
        it.a({ ctx.attr.title.length > 0 }) {
            addText {
                attr {
                    text(ctx.attr.title)
                    fontSize(ctx.scaleLimitedGear5(18f))
                    fontWeightBold()
                    color(ctx.theme.heavyGray)
                    textAlignLeft()
                    // 0 表示不限制行数
                    lines(0)
                    lineSpacing(8f)
                }
            }
        }
        // The 10-unit gap only makes sense between two texts, so both strings must be non-empty.
        it.a({ ctx.attr.title.length > 0 && ctx.attr.message.length > 0 }) {
            View {
                attr {
                    height(ctx.scaleForDensity(10f))
                }
            }
        }
        it.a({ ctx.attr.message.length > 0 }) {
            addText {
                attr {
                    text(ctx.attr.message)
                    // A message without a title is the main text, so it gets 16 instead of 14 and
                    // heavyGray instead of midGray.
                    fontSize(if(ctx.attr.title.length > 0) ctx.scaleLimitedGear5(14f) else ctx.scaleLimitedGear5(16f))
                    fontWeightNormal()
                    color(if(ctx.attr.title.length > 0) ctx.theme.midGray else ctx.theme.heavyGray)
                    textAlignLeft()
                    // 0 表示不限制行数
                    lines(0)
                    lineSpacing(8f)
                }
            }
            // This 12-unit spacer follows the message only, so a title-only alert ends without it.
            View {
                attr {
                    height(ctx.scaleForDensity(12f))
                }
            }
        }
    }
}
