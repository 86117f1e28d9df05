/*
 * Styles the like icon span from ctx state: its glyph, the icon font, a size of 11.5 scaled by
 * scaleWithGear5 and a colour from ctx.funcColor.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

        internal class SubjectFuncViewBody1_4_7_1_3_2(private val ctx: SubjectFuncView) : (TextSpan) -> Unit {
            override fun invoke(span: TextSpan) {
                // Picks one of two glyphs depending on hasLike, so the liked and unliked states
                // draw different icons.
                span.text(if (ctx.attr.hasLike) "\ue62f" else "\ue62e")
                span.fontFamily("QQStockNews")
                span.fontSize(ctx.scaleWithGear5(11.5f))
                span.color(ctx.funcColor(ctx))
            }
        }
