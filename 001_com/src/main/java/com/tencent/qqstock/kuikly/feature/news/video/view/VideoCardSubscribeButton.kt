/*
 * Styles the subscribe control as a fixed 52-by-24 bordered box with one centred label. Its border
 * colour and label colour both follow view.isSubscribed, and the click handling is attached
 * elsewhere.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class VideoCardSubscribeButton(
    private val view: VideoCardView,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        with(row) {
            attr {
                justifyContentCenter()
                alignItemsCenter()
                size(view.scaleLimitedGear5(52f), view.scaleLimitedGear5(24f))
                border(
                    Border(
                        view.scaleLimitedGear5(1f),
                        BorderStyle.SOLID,
                        if (view.isSubscribed) view.theme.heavyDivider else view.theme.primary,
                    ),
                )
                borderRadius(view.scaleLimitedGear5(4f))
            }
            addText(
                init = {
                    attr {
                        text(view.subscribedText())
                        fontSize(view.scaleWithGear5(12f))
                        // The label is gray when subscribed, matching the muted border, and
                        // primary otherwise.
                        color(if (view.isSubscribed) view.theme.lightGray2 else view.theme.primary)
                        fontWeight600()
                        // A single line keeps the label from wrapping inside the fixed 24-unit
                        // height.
                        lines(1)
                    }
                })
        }
    }
}
