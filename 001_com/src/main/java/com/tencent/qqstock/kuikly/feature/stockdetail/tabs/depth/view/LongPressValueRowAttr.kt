/*
 * A stateless row layout shared as one object. Its children sit in a row, with free space placed
 * between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 长按画布数值行样式。
 */
internal object LongPressValueRowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            alignSelfStretch()
            flexDirectionRow()
            justifyContentSpaceBetween()
        }
    }
}
