package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * Lays the children out in a row.
 */
internal object PopupShareRowDirectionAttr : (DivAttr) -> Unit {
    /**
     * Sets only the direction and leaves the alignment at its defaults.
     */
    override fun invoke(divAttr: DivAttr) {
        divAttr.flexDirectionRow()
    }
}
