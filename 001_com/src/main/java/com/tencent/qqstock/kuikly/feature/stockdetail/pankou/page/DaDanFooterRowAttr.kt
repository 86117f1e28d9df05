/*
 * Lays out the big-order footer row horizontally and centres its children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/** 大单 footer 行属性：横向居中 */
internal class DaDanFooterRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
