/*
 * Renders the buy-back section body into the given column container, taking theme, scaling and
 * data from the owning view. It adds a padded title first. It then adds either a dash placeholder,
 * when the record list is null or empty, or a fixed-height row. Next comes one row per
 * display-list entry, and last a spacer and a background-colored strip.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefBuyBackViewBodyLambda(
    private val ctx: HKBriefBuyBackView,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr {
            flexDirectionColumn()
        }

        it.View {
            attr {
                paddingTop(ctx.scaleForDensity(16f))
            }
            addText {
                attr {
                    text("回购明细")
                    fontSize(ctx.scaleLimitedGear5(16f))
                    color(ctx.theme.heavyGray)
                }
            }
        }

        // The condition reads the observable huigouList, so this branch switches with that list,
        // and null counts the same as empty.
        it.vif({ ctx.attr.huigouList.isNullOrEmpty() }) {
            addText {
                attr {
                    text("--")
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(ctx.theme.heavyGray)
                }
            }
        }

        // Shown only when the list has entries: a 28-unit row placed 12 units below the title.
        it.velse {
            View {
                attr {
                    height_2(ctx.scaleForDensity(28f))
                    marginTop(ctx.scaleForDensity(12f))
                    flexDirectionRow()
                    alignItemsCenter()
                }
            }
        }

        // Rows iterate ctx.displayList, while the placeholder check above looks only at
        // attr.huigouList.
        it.vfor({ ctx.displayList }) { item: HKBriefHuiGouModel ->
            View {
                attr {
                    height_2(ctx.scaleForDensity(28f))
                    flexDirectionRow()
                    alignItemsCenter()
                }

                addText {
                    attr {
                        text("${item.date}")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                        flex_2(1f)
                    }
                }
                // When hasMarket is false, the count column is left out and the other three
                // columns share the width.
                vif({ ctx.hasMarket }) {
                    addText {
                        attr {
                            text("${item.count}")
                            fontSize(ctx.scaleLimitedGear5(14f))
                            color(ctx.theme.heavyGray)
                            flex_2(1f)
                            textAlignRight()
                        }
                    }
                }
                // With hasMarket, each of the four columns has weight 1 and gets a quarter of the
                // row. Without it, the weights are date 1, fund 1.2 and price 1, so the fund gets
                // 1.2/3.2 = 37.5%.
                addText {
                    attr {
                        text("${item.fund ?: "--"}")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                        // Wider fund column when the market column is hidden
                        flex_2(if (ctx.hasMarket) 1f else 1.2f)
                        textAlignRight()
                        // Kept to one line, so a long value cannot wrap inside the fixed 28-unit
                        // row.
                        lines(1)
                    }
                }
                addText {
                    attr {
                        text("${item.redeenAvgPrice ?: "--"}")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        color(ctx.theme.heavyGray)
                        flex_2(1f)
                        textAlignRight()
                        lines(1)
                    }
                }
            }
        }

        // Bottom spacing, then a 6-unit strip in the theme background color that closes the
        // section.
        it.View {
            attr {
                height_2(ctx.scaleForDensity(12f))
            }
        }
        it.View {
            attr {
                height_2(ctx.scaleForDensity(6f))
                backgroundColor_2(ctx.theme.background)
            }
        }
    }
}
