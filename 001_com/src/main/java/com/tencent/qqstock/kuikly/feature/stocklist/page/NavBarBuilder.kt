/*
 * Configures the navigation bar with NavBarAttr and NavBarEvent, then adds a tappable child view
 * that re-requests the loaded list range. While that request runs, the child shows a spinner in
 * place of its icon glyph.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NavBarBuilder(private val page: CStockDetailHKZSStockListDetailPage) :
    (NavigationBarView) -> Unit {
    override fun invoke(navBarView: NavigationBarView) {
        navBarView.attr(NavBarAttr)
        navBarView.event(NavBarEvent(page))
        navBarView.View {
            attr(DelayTipsRowAttr)
            event {
                // Reload the range that is currently loaded
                click {
                    // The last argument is a count, endIndex - startIndex, so startIndex 0 and
                    // endIndex 20 request 20 rows from index 0 with the current code, tag and
                    // sort.
                    page.loadDataFromServer(
                            page.stockCode,
                            page.requestTag,
                            page.sortType,
                            page.startIndex,
                            page.endIndex - page.startIndex
                    )
                }
            }
            // When page.requesting is true, a gray ActivityIndicator is shown; otherwise velse
            // shows the 24-point heavy-gray icon.
            vif({ page.requesting }) {
                ActivityIndicator {
                    attr {
                        alignSelfCenter()
                        isGrayStyle(true)
                    }
                }
            }
            velse {
                addText {
                    attr {
                        alignSelfCenter()
                        fontFamily("QQStockIcon")
                        text("\ue614")
                        fontSize(24f)
                        color(page.theme.heavyGray)
                    }
                }
            }
        }
    }

}
