/*
 * Lays out one entry bar on a video card: an icon glyph, a bold one-line prompt, a blank and a
 * trailing glyph. The items sit in a row, centred vertically and spread toward both ends. Tapping
 * anywhere on the bar calls the card's handleClickLiveSquareEntrance. Sizes and colours are all
 * read from the card, so the block must be built with the card it belongs to.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
// Clickable bar that leads to the live square.
internal class VideoCardEntryBlock(private val card: VideoCardView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flexDirection(FlexDirection.ROW)
            justifyContent(FlexJustifyContent.SPACE_BETWEEN)
            alignItems(FlexAlign.CENTER)
            height(card.scaleLimitedGear5(44f))
            paddingLeft(card.scaleLimitedGear5(15f))
            paddingRight(card.scaleLimitedGear5(15f))
        }
        // The click is bound on the container, so a tap on any of the texts inside also reaches
        // this handler.
        view.event {
            click { card.handleClickLiveSquareEntrance() }
        }
        view.addText {
            attr {
                // The text below is a glyph from this icon font, so it shows as intended only with
                // QQStockNewsFamily set.
                fontFamily(QQStockNewsFamily)
                text("\uE621")
                // Font sizes use scaleWithGear5 while heights, paddings and margins use
                // scaleLimitedGear5, so text and spacing scale by different helpers.
                fontSize(card.scaleWithGear5(14f))
                // Both arguments are the same value, so this icon keeps one colour whichever of
                // the two theme.color picks.
                color(card.theme.color(0xFFE5505F, 0xFFE5505F))
                marginRight(card.scaleLimitedGear5(11f))
            }
        }
        view.addText {
            attr {
                text("进入直播广场发现更多精彩")
                fontSize(card.scaleWithGear5(14f))
                fontWeight600()
                color(card.theme.heavyGray)
                // Limited to one line so a long prompt cannot grow taller than the 44-unit bar.
                lines(1)
            }
        }
        view.addBlank {}
        view.addText {
            attr {
                fontFamily(QQStockNewsFamily)
                text("\uE605")
                fontSize(card.scaleWithGear5(12f))
                color(card.theme.lightGray)
            }
        }
    }
}
