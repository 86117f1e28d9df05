/*
 * Pins the hot post GIF view to the parent's top-right corner (top 0, right 0, other edges NaN)
 * and stores its ref in ctx.postGifRef.
 */
package com.tencent.qqstock.kuikly.pages.community.square

internal class HotPostGifBuilder(private val ctx: HotPostComposeView) : (HotPostGifComposeView.() -> Unit) {

    override fun invoke(gifView: HotPostGifComposeView) {

        gifView.attr {
            absolutePosition(0f, Float.NaN, Float.NaN, 0f)
        }
        with(gifView) {
            ref {
                ctx.postGifRef = it
            }
        }
    }
}
