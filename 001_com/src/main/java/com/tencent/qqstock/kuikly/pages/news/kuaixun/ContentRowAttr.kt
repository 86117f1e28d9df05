/*
 * Makes a content row lay out its children horizontally and stretch them to the row's full height.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.DivAttr

/**
 * 快讯内容行样式
 */
internal object ContentRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsStretch()
    }
}
