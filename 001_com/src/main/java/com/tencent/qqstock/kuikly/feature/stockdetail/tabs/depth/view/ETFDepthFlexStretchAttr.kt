/*
 * Shared layout rule that takes all remaining main-axis space with flex 1 and stretches across the
 * cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 占满剩余空间并在交叉轴上拉伸的布局属性。
 */
internal object ETFDepthFlexStretchAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            alignSelfStretch()
        }
    }
}
