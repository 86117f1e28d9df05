/*
 * Builds the live-square entrance bar by configuring a given DivView as a fixed-height row and
 * wiring its click to the owning VideoCardView. It then appends a leading glyph, a one-line
 * caption, a blank and a trailing glyph, in that order. Every size goes through ctx:
 * scaleLimitedGear5 for height, padding and margins, and scaleWithGear5 for font sizes.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 底部「直播广场」入口 DivView，点击进入直播广场。
 * 左：图标 + 引导文案（深灰粗体）。右：图标。
 */
internal class VideoCardViewBodyEntranceView(private val ctx:VideoCardView):(DivView) -> Unit {
    /**
     * SPACE_BETWEEN spreads the free width across the gaps between all four children, so adding,
     * removing or reordering a child moves the others.
     */
    override fun invoke(view: DivView) {
        view.attr {
            this.flexDirection(FlexDirection.ROW)
            this.justifyContent(FlexJustifyContent.SPACE_BETWEEN)
            this.alignItems(FlexAlign.CENTER)
            this.height(ctx.scaleLimitedGear5(44f))
            this.paddingLeft(ctx.scaleLimitedGear5(15f))
            this.paddingRight(ctx.scaleLimitedGear5(15f))
        }
        // The whole bar is the tap target, and the handler only delegates to
        // ctx.handleClickLiveSquareEntrance.
        view.event {
            click {
                ctx.handleClickLiveSquareEntrance()
            }
        }
        view.addText {
            attr {
                fontFamily(QQStockNewsFamily)
                // The private-use code point depends on the fontFamily set above to render as an
                // icon.
                text("\uE621")
                fontSize(ctx.scaleWithGear5(14f))
                color(ctx.theme.color(0xFFE5505F, 0xFFE5505F))
                marginRight(ctx.scaleLimitedGear5(11f))
            }
        }
        view.addText {
            attr {
                text("进入直播广场发现更多精彩")
                fontSize(ctx.scaleWithGear5(14f))
                fontWeight600()
                color(ctx.theme.heavyGray)
                // A single line keeps the caption inside the fixed bar height.
                lines(1)
            }
        }
        view.addBlank {
        }
        view.addText {
            attr {
                fontFamily(QQStockNewsFamily)
                text("\uE605")
                fontSize(ctx.scaleWithGear5(12f))
                color(ctx.theme.lightGray)
            }
        }
    }
}
