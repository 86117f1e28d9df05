/*
 * Sets up an image as a square comment icon, sized for screen density, and sends taps to the item
 * view's detail handler.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunCommentIcon(private val ctx: KuaiXunItemView) : Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
        image.attr {
            width(ctx.scaleForDensity(18f))
            height(ctx.scaleForDensity(18f))
            src(ctx.getCommentImageSrc())
        }
        image.event {
            click {
                // The model is read when the tap happens, so the handler gets whatever item the
                // view holds at that moment.
                ctx.onClickItemDetail(ctx.attr.kuaiXunItemModel, "comment")
            }
        }
    }
}
