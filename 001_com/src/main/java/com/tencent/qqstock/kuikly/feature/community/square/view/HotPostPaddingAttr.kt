/*
 * Sets 15 units of left and right padding, shared as one stateless object.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal object HotPostPaddingAttr : (DivAttr) -> Unit {
    override fun invoke(padding: DivAttr) {
        padding.paddingLeft(15f)
        padding.paddingRight(15f)
    }
}
