/*
 * Lays out the subscribe button as a fixed-size, centred, bordered box with one label. The view's
 * isSubscribed flag picks the border and text colours. Subscribed uses the divider and light gray
 * colours, while not subscribed uses primary for both, so the two always change together. The
 * label comes from subscribedText(), so this block only decides the style.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
internal class SubscribeButtonBlock(
    private val view: VideoCardView,
): (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr {
            justifyContentCenter()
            alignItemsCenter()
            // The fixed 52 by 24 box, with centring and a one-line label, keeps the button's
            // footprint the same in either state.
            size(
                view.scaleLimitedGear5(52f),
                view.scaleLimitedGear5(24f)
            )
            border(
                Border(
                    view.scaleLimitedGear5(1f),
                    BorderStyle.SOLID,
                    if (view.isSubscribed)
                        view.theme.heavyDivider
                    else
                        view.theme.primary
                )
            )
            borderRadius(view.scaleLimitedGear5(4f))
        }
        row.addText {
            attr {
                // The wording comes from the view, so it must agree with isSubscribed for the
                // colours to match the text.
                text(view.subscribedText())
                fontSize(view.scaleWithGear5(12f))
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
