/*
 * Configures the scroller that hosts the alert's custom content and caps its height.
 * contentSizeChanged stores the measured height in ctx.scrollContentHeight, which the height rule
 * reads. ctx.attr.scrollableContentCreator then fills the scroller.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class QSUIAlertViewInitContent1_1_8_1(private val ctx: QSUIAlertView) : Function1<ScrollerView<*, *>, Unit> {
    override fun invoke(it: ScrollerView<*, *>) {
        it.attr {
            scrollEnable(ctx.attr.scrollEnable)
            flexDirectionColumn()
            marginTop(ctx.scaleForDensity(12f))
            marginLeft(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
            marginRight(ctx.scaleForDensity(ctx.attr.contentHorizontalMargin))
            // 高度随内容自适应，但不超过最大内容高度
            val mHeight = if(ctx.attr.maxContentHeight > 0) {
                ctx.scaleForDensity(ctx.attr.maxContentHeight)
            } else {
                // With no positive maxContentHeight, a scaled 10000 serves as a very high cap.
                ctx.scaleForDensity(10000f)
            }
            // Example with a cap of M: content 120 below M gives 120, while content 0 or at least
            // M gives M.
            height(if(ctx.scrollContentHeight > 0 && ctx.scrollContentHeight < mHeight) {
                ctx.scrollContentHeight
            } else {
                mHeight
            })
        }
        it.event {
            contentSizeChanged { w, h ->
                if (h > 0 && h != ctx.scrollContentHeight) {
                    ctx.scrollContentHeight = h
                }
            }
        }
        ctx.attr.scrollableContentCreator?.invoke(it)
    }
}
