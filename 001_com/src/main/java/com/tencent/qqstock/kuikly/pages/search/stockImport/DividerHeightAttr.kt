/*
 * Attribute block that fixes a div's height at 6 and sets no width.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivAttr

/** 名称与代码之间的间隔高度 */
object DividerHeightAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(6f)
    }
}
