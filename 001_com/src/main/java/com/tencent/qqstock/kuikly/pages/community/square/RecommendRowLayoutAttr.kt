/*
 * Makes an item's content row fill the remaining space and centres its children on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr

/**
 * item内容行样式
 */
internal object RecommendRowLayoutAttr : ((DivAttr) -> Unit) {
    override fun invoke(view: DivAttr) {
        with(view) {
            flex(1f)
            alignItemsCenter()
        }
    }
}
