package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.shared.widget.QSText
import com.tencent.qqstock.kuikly.shared.widget.Row

/**
 * Fills a column with the media name and, for live videos, a "直播中" badge beneath it.
 */
internal class MediaInfoBlock(
    private val view: VideoCardView,
) : ViewBuilder<DivView> {
    override fun invoke(column: DivView) {
        column.attr {
            marginLeft(scaleByGear(view, 11f))
        }
        // The name is capped at one line and falls back to a placeholder when media_name is null.
        com.tencent.qqstock.kuikly.shared.widget.QSText {
            attr {
                text(view.attr.video.media_name ?: "媒体名称")
                fontSize(scaleByGearPlain(view, 14f))
                fontWeight500()
                color(view.theme.heavyGray)
                lines(1)
            }
        }
        // The badge row is only created while the video reports isLiving.
        column.vif({
            view.attr.video.isLiving
        }) {
            Row {
                attr {
                    // The same colour is passed for both theme variants, so the badge looks
                    // identical in light and dark modes.
                    backgroundColor(view.theme.color(0xFFE5505F, 0xFFE5505F))
                    padding(scaleByGear(view, 2f), scaleByGear(view, 4f), scaleByGear(view, 2f), scaleByGear(view, 4f))
                    borderRadius(scaleToPageWidth(view, 2f))
                }

                QSText {
                    attr {
                        // The leading private-use glyph only renders with this icon font, so it
                        // must stay on the text.
                        fontFamily(QQStockNewsFamily)
                        text("\uE641 直播中")
                        fontSize(scaleByGearPlain(view, 9f))
                        color(view.theme.white)
                    }
                }
            }
        }
    }
}
