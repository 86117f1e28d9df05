/*
 * Builds the HK trend panel's view tree onto a DivView, reading all layout values, texts and
 * colours from the HKTrendView passed in. After the root attributes it hands three builder pairs,
 * each built from ctx, to `a`: canvas draw and render, banker content and retail content. A cover
 * block follows, whose container holds rows 2 to 4 and then two label-value rows for main-force
 * and retail net inflow.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKTrendDivBlock(private val ctx: HKTrendView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr { rootAttr(ctx) }
            a(canvasDraw(ctx), canvasRender(ctx))
            a(trendBankerShown(ctx), trendBankerContent(ctx))
            a(trendRetailShown(ctx), trendRetailContent(ctx))
            a(coverShown(ctx)) {
                a {
                    attr { containerAttr(ctx) }
                    a(row2Content(ctx))
                    a(row3Content(ctx))
                    a(row4Content(ctx))
                    // Each inflow row uses space-between to pin its label to the left and its
                    // amount to the right, with a density-scaled 2-unit gap below.
                    a {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(ctx.scaleForDensity(2f))
                        }
                        addText {
                            attr {
                                text("主力净流入")
                                // Font size goes through scaleLimitedGear5 while margins use
                                // scaleForDensity, so text and spacing scale separately.
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverTitleColor)
                            }
                        }
                        addText {
                            attr {
                                text(ctx.coverBankerMoney)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverBankerMoneyColor)
                            }
                        }
                    }
                    // Same layout as the main-force row above, but it shows the retail amount and
                    // uses the retail colour.
                    a {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(ctx.scaleForDensity(2f))
                        }
                        addText {
                            attr {
                                text("散户净流入")
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverTitleColor)
                            }
                        }
                        addText {
                            attr {
                                text(ctx.coverRetailMoney)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverRetailMoneyColor)
                            }
                        }
                    }
                }
            }
        }
    }
}
