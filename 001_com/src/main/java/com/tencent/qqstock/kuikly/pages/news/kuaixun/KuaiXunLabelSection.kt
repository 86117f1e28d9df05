/*
 * Fills a conditional container with one bordered chip per label in the item model, each showing
 * the label name. The list is given to vfor as a lambda, so vfor reads labelItemList itself
 * instead of a list captured here. The border and text colours each come from ctx.theme.color,
 * which picks one of its two values based on the theme.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
internal class KuaiXunLabelSection(private val ctx: KuaiXunItemView) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        vif.vfor(
            { ctx.attr.kuaiXunItemModel.labelItemList },
            { item ->
                View {
                    attr {
                        // The border is 0.7 wide and is not scaled for density, unlike the padding
                        // and margin below.
                        border(
                            Border(
                                0.7f,
                                BorderStyle.SOLID,
                                ctx.theme.color(0xFFDCDFE6, 0xFF293140)
                            )
                        )
                        borderRadius(ctx.scaleForDensity(2f))
                        paddingLeft(ctx.scaleForDensity(4f))
                        paddingRight(ctx.scaleForDensity(4f))
                        paddingTop(ctx.scaleForDensity(1f))
                        // Bottom padding is half the top padding (1 versus 0.5 before scaling), so
                        // the vertical padding is not symmetric.
                        paddingBottom(ctx.scaleForDensity(0.5f))
                        // The right margin spaces out neighbouring chips; the last chip keeps it
                        // too.
                        marginRight(ctx.scaleForDensity(9f))
                    }
                    addText {
                        attr {
                            text(item.labelName)
                            // The font size uses scaleLimitedGear5 rather than the scaleForDensity
                            // used for the chip's spacing.
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.color(0xFF606980, 0xFF98A0B3))
                        }
                    }
                }
            }
        )
    }
}
