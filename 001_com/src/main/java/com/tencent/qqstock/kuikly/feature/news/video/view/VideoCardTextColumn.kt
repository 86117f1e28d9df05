/*
 * Builds a left-margined text column with the media name and, below it, a red live badge that
 * appears only while the video reports it is living.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleToPageWidth
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VideoCardTextColumn(
    private val view: VideoCardView,
) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        with(column) {
            attr {
                marginLeft(view.scaleLimitedGear5(11f))
            }
            addText(init = {
                attr {
                    // A null media_name falls back to a fixed placeholder label, so the line is
                    // never left blank.
                    text(view.attr.video.media_name ?: "媒体名称")
                    fontSize(view.scaleWithGear5(14f))
                    fontWeight500()
                    color(view.theme.heavyGray)
                    lines(1)
                }
            })
            // Kuikly's vif builds the badge row only while this condition returns true.
            vif(
                { view.attr.video.isLiving() },
            ) {
                addRow {
                    attr {
                        // Both arguments are the same ARGB value, so the badge red is the same
                        // whichever one the theme uses.
                        backgroundColor(view.theme.color(0xFFE5505F, 0xFFE5505F))
                        // In Kuikly's top, left, bottom, right order, this gives 2 above and below
                        // and 4 on each side.
                        padding(
                            view.scaleLimitedGear5(2f),
                            view.scaleLimitedGear5(4f),
                            view.scaleLimitedGear5(2f),
                            view.scaleLimitedGear5(4f)
                        )
                        // Unlike the other sizes in this file, the radius is scaled to page width.
                        borderRadius(view.scaleToPageWidth(2f))
                    }
                    addText(
                        init = {
                            attr {
                                // The font family applies to the whole label, including its
                                // leading private-use character.
                                fontFamily(QQStockNewsFamily)
                                text("\ue641 直播中")
                                fontSize(view.scaleWithGear5(9f))
                                color(view.theme.white)
                            }
                        })
                }
            }
        }
    }
}
