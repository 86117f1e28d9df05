/*
 * Configures the hot post child by registering a ref callback that saves its ViewRef on the square
 * view, then applying squareHotPostAttrSetter.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class SquareHotPostSetter(private val view: SquareComposeView) : ((HotPostComposeView) -> Unit) {
    override fun invoke(hotPost: HotPostComposeView) {
        val hotPostView = hotPost
        with(hotPostView) { ref { SquareHotPostRefSetter(view)(it) } }
        
        hotPostView.attr(squareHotPostAttrSetter)
    }
}
