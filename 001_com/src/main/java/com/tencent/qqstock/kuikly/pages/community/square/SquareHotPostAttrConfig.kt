/*
 * Attribute callback for the hot-post view; its body is empty, so it sets no attribute.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeViewAttr

internal object SquareHotPostAttrConfig : (HotPostComposeViewAttr) -> Unit {
    override fun invoke(attr: HotPostComposeViewAttr) {
    }
}
