/*
 * Fills a column with the media name and, for live videos, a red "live" badge below it, reading
 * all data and colours from the card view. The name is always added. The badge Row is built only
 * inside the vif condition, so it depends on the video's isLiving flag.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class MediaInfoBlock(
    private val view: VideoCardView,
) : ViewBuilder<DivView> {
    override fun invoke(column: DivView) {
        column.attr {
            marginLeft(view.scaleLimitedGear5(11f))
        }
        column.addText {
            attr {
                // A null media_name shows the fixed placeholder label instead of an empty text.
                text(view.attr.video.media_name ?: "媒体名称")
                fontSize(view.scaleWithGear5(14f))
                fontWeight500()
                color(view.theme.heavyGray)
                // One line keeps long media names from pushing the badge or other card content
                // down.
                lines(1)
            }
        }
        // The Row and its text exist only while isLiving is true; otherwise nothing is added here.
        column.vif({
            view.attr.video.isLiving
        }) {
            Row {
                attr {
                    // Both arguments are the same value, so the badge is the same red whichever
                    // variant theme.color picks.
                    backgroundColor(view.theme.color(0xFFE5505F, 0xFFE5505F))
                    padding(view.scaleLimitedGear5(2f), view.scaleLimitedGear5(4f), view.scaleLimitedGear5(2f), view.scaleLimitedGear5(4f))
                    // The corner radius is scaled with scaleToPageWidth, unlike the other
                    // dimensions here, which use the Gear5 helpers.
                    borderRadius(scaleToPageWidth(view, 2f))
                }

                addText {
                    attr {
                        fontFamily(QQStockNewsFamily)
                        // The leading private-use character draws correctly only with the icon
                        // font family set above.
                        text("\uE641 直播中")
                        fontSize(view.scaleWithGear5(9f))
                        color(view.theme.white)
                    }
                }
            }
        }
    }
}
