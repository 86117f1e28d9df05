/*
 * Fills a condition branch with the buy-back view. The view gets the brief's buy-back list, and
 * its detail and info taps go to the page's two buy-back handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefBuyBackView

internal class QSStockDetailHKBriefTabPageBuildContentView_1_14(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<ConditionView, Unit> {

    override fun invoke(vif: ConditionView) {
        vif.HKBriefBuyBackView {
            attr {
                // The list is passed as it is and is null whenever briefData is null.
                huigouList = page.briefData?.huigou
            }
            event {
                onDetailClick = {
                    page.onBuyBackDetailClick()
                }
                // Info taps go to a separate page handler from detail taps.
                onInfoClick = {
                    page.onBuyBackInfoClick()
                }
            }
        }
    }
}
