/*
 * Lays out the dialog's button row horizontally at a fixed height of 50, stretched along its
 * parent's cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

/**
 * 按钮行样式
 */
internal object ButtonRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
        attr.height(50f)
    }
}
