/*
 * Makes the scroller stretch across its parent's cross axis and fill the remaining space with flex
 * 1; the object holds no state.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.ScrollerAttr

/**
 * 配置 Search 基金 - scroller：attr。
 */
internal object FundScrollerAttrConfig : (ScrollerAttr) -> Unit {
    override fun invoke(scroller: ScrollerAttr) {
        scroller.alignSelfStretch()
        scroller.flex(1f)
    }
}
