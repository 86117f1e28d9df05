/*
 * Applies the name text attributes to an auto-fit text view.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.common.QSAutoFitTextView
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchHotStock

internal class HotStocksNameText(
    private val view: HotStocksView,
    private val stock: SearchHotStock,
) : (QSAutoFitTextView.() -> Unit) {

    /**
     * The parameter shadows the field, so this.view is needed to pass the HotStocksView instead of
     * the text view.
     */
    override fun invoke(view: QSAutoFitTextView) {
        view.attr(HotStocksNameTextAttr(this.view, stock))
    }
}
