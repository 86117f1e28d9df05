/*
 * Builds the content of one hot-stock cell. It applies the shared centred row layout and adds an
 * auto-fitting name text. Only for stocks tagged "hot" does it then append a narrow divider and an
 * icon after the name.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.common.QSAutoFitText
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksNameText
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView
internal class HotStocksCell(
    private val stock: SearchHotStock,
    private val view: HotStocksView,
) : ((DivView) -> Unit) {

    override fun invoke(container: DivView) {
        container.attr(HotStocksContentAttr)

        container.QSAutoFitText(HotStocksNameText(view, stock))
        // This is the same "hot" test HotStocksNameTextAttr uses to shrink the name's max width by
        // 17.
        if (stock.tag == "hot") {
            container.View(HotStocksHotDivider)
            container.addImage(init = HotStocksHotIcon(view))
        }
    }
}
