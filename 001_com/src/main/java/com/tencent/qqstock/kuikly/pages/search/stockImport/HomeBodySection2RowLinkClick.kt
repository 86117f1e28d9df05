/*
 * Handles a tap on the link: it ignores the click parameters and opens the Kuikly page named
 * StockImporterExampleImportPage, passing a second string meaning "example image".
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.pages.base.openKuiklyPage
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class HomeBodySection2RowLinkClick(private val page: ImporterHomePage) : Function1<ClickParams,Unit> {
    override fun invoke(p1: ClickParams) {
        page.openKuiklyPage(
            "StockImporterExampleImportPage",
            "示例图片"
        )
    }
}
