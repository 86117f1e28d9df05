/*
 * Lets the content block take the remaining main-axis space with flex 1, and centers it on the
 * cross axis.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

/**
 * 股票行右侧内容区：占满剩余宽度并垂直居中。
 */
object StockRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfCenter()
    }
}
