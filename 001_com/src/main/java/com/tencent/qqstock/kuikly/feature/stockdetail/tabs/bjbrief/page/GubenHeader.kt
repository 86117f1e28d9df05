/*
 * Builds a header row from GubenHeaderAttr and two text children: the fixed title from the page
 * and the date from sharestruct.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefSharestructModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class GubenHeader(
    private val page: QSStockDetailBJBriefTabPage,
    private val sharestruct: BJBriefSharestructModel
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(GubenHeaderAttr(page))
            
            // Child order matters here: under space-between, the title added first sits at the
            // left end and the date added second at the right.
            addText(
                init = GubenTitleText(page),
            )
            
            addText(
                init = GubenDateText(sharestruct, page),
            )
        }
    }
}
