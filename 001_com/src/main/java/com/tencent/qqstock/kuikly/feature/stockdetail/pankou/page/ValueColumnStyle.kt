/*
 * Styles a DivAttr as a column with its children centered vertically, flex share 7 and a 10-unit
 * left margin. Next to a flex-10 sibling, it takes 7 of every 17 units of free width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 纵向居中的数值列样式
 */
internal class ValueColumnStyle(private val page: FenJiaDaDanPage) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(page) {
            attr.flex(7f)
            attr.flexDirectionColumn()
            attr.marginLeft(scaleForDensity(10f))
            attr.justifyContentCenter()
        }
    }
}
