/*
 * Builds the cancel button cell. ButtonCellAttr sizes and centers the cell, CancelClickBinder
 * routes taps to CancelClickHandler, and then the label and the right-edge divider are added.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.page.ButtonCellAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.CancelTextView
/**
 * 取消按钮视图
 */
internal class CancelButtonView(private val page: CSearchPage) : (DivView) -> Unit {
    override fun invoke(buttonView: DivView) {
        buttonView.attr(ButtonCellAttr)
        buttonView.event(CancelClickBinder(page))
        buttonView.addText(init = CancelTextView(page))
        // The divider is absolutely positioned, so adding it after the label leaves the label's
        // centered layout unchanged.
        buttonView.View(ButtonDividerView(page))
    }
}
