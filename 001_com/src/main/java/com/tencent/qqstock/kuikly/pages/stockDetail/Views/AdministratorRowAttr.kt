/*
 * Row container style: 20f tall with 4f top and bottom margins, children laid out horizontally
 * with label and value pushed to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/**
 * 管理人行 DivAttr
 */
internal object AdministratorRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(4f)
        attr.marginBottom(4f)
        attr.height(20f)
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
