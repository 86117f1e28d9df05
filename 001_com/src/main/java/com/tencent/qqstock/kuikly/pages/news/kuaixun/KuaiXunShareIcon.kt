/*
 * Sets up an image as an 18-unit share icon, scaled for density and placed 24 units after the
 * element before it, and forwards taps to the item view's share callback.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunShareIcon(private val ctx: KuaiXunItemView) : Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
        image.attr {
            width(ctx.scaleForDensity(18f))
            height(ctx.scaleForDensity(18f))
            src(ctx.getShareImageSrc())
            marginLeft(ctx.scaleForDensity(24f))
        }
        image.event {
            click {
                // The callback is optional; if none is set, a tap does nothing.
                ctx.event.clickShareHandler?.invoke()
            }
        }
    }
}
