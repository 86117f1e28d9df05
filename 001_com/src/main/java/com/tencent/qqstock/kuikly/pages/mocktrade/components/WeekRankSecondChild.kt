/*
 * Fills the week rank's header row. It is 46 tall, padded 15 on each side, and has a hairline
 * bottom border. The title sits at the left. At the right is a tappable group of the "view all"
 * text and an arrow, which calls ctx.goRank().
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The week rank's second child: the header row with the title and the "view all" entry, which
 * opens the full rank page (or the login).
 */
internal class WeekRankSecondChild(private val ctx: WeekRank) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentSpaceBetween()
            height(ctx.scaleForDensity(46f))
            paddingRight(ctx.scaleForDensity(15f))
            paddingLeft(ctx.scaleForDensity(15f))
            // The border width is ctx.onePixel, not a density-scaled value, so it stays a
            // hairline.
            borderBottom(Border(ctx.onePixel, BorderStyle.SOLID, WeekRank.COLOR_BORDER))
        }
        view.addText {
            attr {
                text("周赛榜TOP5")
                // Font sizes go through scaleLimitedGear5, while sizes and spacing go through
                // scaleForDensity, so text and layout scale by different functions.
                fontSize(ctx.scaleLimitedGear5(15f))
                fontWeight600()
                color(WeekRank.COLOR_TITLE)
            }
        }
        view.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            event {
                // Only the right-hand group takes the click, so a tap on the title does nothing.
                click {
                    ctx.goRank()
                }
            }
            addText {
                attr {
                    text("查看全部排行")
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(WeekRank.COLOR_SUBTITLE)
                    marginRight(ctx.scaleForDensity(5f))
                }
            }
            addImage {
                attr {
                    width(ctx.scaleForDensity(12.5f))
                    height(ctx.scaleForDensity(7.5f))
                    // The image is drawn rotated by -90 degrees, and the width and height set
                    // above are its size before the turn.
                    transform(Rotate(-90f))
                    src(WeekRank.ARROW_ICON_URL)
                }
            }
        }
    }
}
