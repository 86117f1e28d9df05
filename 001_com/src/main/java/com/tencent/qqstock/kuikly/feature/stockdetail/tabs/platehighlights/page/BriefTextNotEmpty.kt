/*
 * Gives false only for empty brief text. Text made only of whitespace still counts as present.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

/**
 * 文件用途：承接文本摘要。
 */
internal class BriefTextNotEmpty(private val page: QSStockDetailPlateHighlightsTabPage) : () -> Boolean {
    override fun invoke(): Boolean = page.briefText.isNotEmpty()
}
