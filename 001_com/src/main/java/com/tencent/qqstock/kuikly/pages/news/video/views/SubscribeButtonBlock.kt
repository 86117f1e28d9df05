package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Draws the 52 by 24 subscribe button whose look follows view.isSubscribed.
 */
internal class SubscribeButtonBlock(
    private val view: VideoCardView,
): ViewBuilder<DivView> {
    override fun invoke(row: DivView) {
        row.attr {
            justifyContentCenter()
            alignItemsCenter()
            size(
                scaleByGear(view, 52f),
                scaleByGear(view, 24f)
            )
            // Subscribed shows a muted divider border; otherwise the border uses the primary
            // colour to match the label.
            border(
                Border(
                    scaleByGear(view, 1f),
                    BorderStyle.SOLID,
                    if (view.isSubscribed)
                        view.theme.heavyDivider
                    else
                        view.theme.primary
                )
            )
            borderRadius(scaleByGear(view, 4f))
        }
        com.tencent.qqstock.kuikly.shared.widget.QSText {
            attr {
                text(view.subscribedText())
                fontSize(scaleByGearPlain(view, 12f))
                // Text colour switches with the same isSubscribed check as the border, so both
                // change together.
                color(
                    if(view.isSubscribed)
                        view.theme.lightGray2
                    else
                        view.theme.primary
                )
                fontWeight600()
                lines(1)
            }
        }
    }
}
