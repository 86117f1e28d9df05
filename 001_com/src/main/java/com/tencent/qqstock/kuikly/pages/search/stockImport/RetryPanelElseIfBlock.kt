/*
 * Serves as the body of a ConditionView branch, the velseif branch per its description. It adds a
 * single RetryPanelBlock view for the page.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

/**
 * Description: 重试面板（velseif 分支）
 */
internal class RetryPanelElseIfBlock(private val page: ImporterResultPage) : ((ConditionView) -> Unit) {
    override fun invoke(p1: ConditionView) {

        val p: ConditionView = p1

        p.View(RetryPanelBlock(page))
    }
}
