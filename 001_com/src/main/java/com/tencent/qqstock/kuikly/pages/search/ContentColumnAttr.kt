/*
 * Lets the message area grow to fill free space, with padding of 30 above and 45 below.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

/**
 * 内容列布局样式
 */
internal object ContentColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.paddingTop(30f)
        attr.paddingBottom(45f)
    }
}
