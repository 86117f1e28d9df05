/*
 * Configures a hot-post view by first registering a setter that saves its ref into the square
 * view's hotPostRef. It then applies the hot-post attribute callback, which sets nothing.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareHotPostRefSetter

internal class SquareHotPostConfig(private val view: SquareComposeView) : (HotPostComposeView) -> Unit {
    override fun invoke(hotPost: HotPostComposeView) {
        with(hotPost) { ref(SquareHotPostRefSetter(view)) }
        hotPost.attr(SquareHotPostAttrConfig)
    }
}
