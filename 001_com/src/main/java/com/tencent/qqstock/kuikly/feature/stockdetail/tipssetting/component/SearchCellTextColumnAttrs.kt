/*
 * Lets the text column fill the remaining row space with flex 1, stacking its children vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr

/** 搜索 item 文本列样式 */
internal object SearchCellTextColumnAttrs : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.flexDirectionColumn()
    }
}
