/*
 * Adds one ETF theme's stock module to a container, configured from the EtfThemeKind and the host
 * search view. A footer click opens the theme page and then logs a tap event keyed by the kind's
 * tabKey and the current search text.
 */
package com.tencent.qqstock.kuikly.feature.search.view.shared

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchResultBaseView

fun ViewContainer<*, *>.addEtfThemeModule(
    kind: EtfThemeKind,
    title: String,
    stockList: ObservableList<SearchStock>,
    host: CSearchResultBaseView<*, *>,
    showTopDivider: Boolean,
) {
    WholeStockModuleView {
        attr {
            this.showTopDivider = showTopDivider
            this.title = title
            this.stockList = stockList
            // Both counts are fixed at 2 for every kind, independent of the size of stockList.
            this.maxStockNum = 2
            this.allStockNum = 2
            this.forceShowFooter = true
            footerText = kind.footerText
            // The same preSearchKey is sent as searchText in the tap event below.
            input = host.preSearchKey
            this.moduleName = kind.moduleName
        }

        event {
            footerClicked {
                kind.openThemePage(host.pager)
                // The event name lowercases tabKey, so SECTOR logs
                // base.search.fundtab_sectoretf_more_tap.
                host.pager.trackEventWithParams(
                    "base.search.fundtab_${kind.tabKey.lowercase()}_more_tap",
                    "searchText" to host.preSearchKey,
                )
            }
        }
    }
}
