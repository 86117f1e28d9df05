/*
 * Lays out the search box: a search icon, the input field, and a clear button. The clear button
 * exists only while SearchInputVisibleCondition sees non-empty search text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Input
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchFieldBlock(private val stockView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // 搜索输入框
        it.attr(SearchBoxAttr(stockView))
        // Children are added in order: icon, then input, then the conditional clear button.
        it.addText { SearchIconView(stockView).invoke(this) }
        // 输入框
        it.Input(SearchInputBlock(stockView))
        // 清除按钮
        it.vif(SearchInputVisibleCondition(stockView), SearchClearButtonBlock(stockView))
    }
}
