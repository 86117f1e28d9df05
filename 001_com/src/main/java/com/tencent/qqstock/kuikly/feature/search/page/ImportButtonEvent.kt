/*
 * Makes a tap on the import button open the Kuikly page StockImporterHomePage, then send the
 * searchpage_click_import report event with no parameters.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.module.TPReportModule

class ImportButtonEvent(private val page: CSearchPage) : (DivEvent) -> Unit{
    override fun invoke(evt: DivEvent) {
        evt.click {
            page.openKuiklyPage("StockImporterHomePage")
            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "searchpage_click_import")
        }
    }
}
