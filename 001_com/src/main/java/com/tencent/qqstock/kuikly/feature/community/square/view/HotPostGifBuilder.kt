/*
 * Sets up the GIF view when it is built: it gets an absolute position, and its ref is stored in
 * ctx.postGifRef so the host view can reach it later.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

class HotPostGifBuilder(private val ctx: HotPostComposeView) : (HotPostGifComposeView) -> Unit {
    override fun invoke(it: HotPostGifComposeView) {
        it.attr {
            // Pinned to the top-right corner
            absolutePosition(0F, Float.NaN, Float.NaN, 0F)
        }
        with(it) {
            ref {
                ctx.postGifRef = it
            }
        }
    }
}
