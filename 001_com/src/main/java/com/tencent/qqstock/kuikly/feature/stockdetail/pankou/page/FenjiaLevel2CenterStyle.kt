/*
 * Row-direction container, so justifyContentCenter centres children horizontally and
 * alignItemsCenter centres them vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * 档 2 中列：flex 80，横向排列，水平与垂直居中。
 */
internal object FenjiaLevel2CenterStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(80f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
