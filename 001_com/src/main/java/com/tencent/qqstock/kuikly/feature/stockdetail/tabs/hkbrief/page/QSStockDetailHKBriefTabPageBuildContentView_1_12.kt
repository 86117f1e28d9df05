/*
 * Fills a condition branch with the executives view, giving it the brief's director list and fold
 * flag, and sends its detail taps and fold changes back to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefExecutivesView

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<ConditionView, Unit> {

    override fun invoke(vif: ConditionView) {
        vif.HKBriefExecutivesView {
            attr {
                directorList = page.briefData?.director
                // If there is no brief or no flag, the fallback of true makes the section start
                // folded.
                isFolded = page.briefData?.gaoguanFold ?: true
            }
            event {
                onDetailClick = {
                    page.onExecutivesDetailClick()
                }
                // The new fold state is stored back on the brief, so the attribute block reads it
                // on its next run. Nothing is stored while briefData is null.
                onFoldChanged = {
                    page.briefData?.gaoguanFold = it
                }
            }
        }
    }
}
