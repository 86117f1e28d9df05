/*
 * Builds the company profile branch of a condition view from the page's basic brief data and
 * routes its events back to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefCompanyProfileView

internal class CompanyProfileVifBlock(
    private val page: QSStockDetailHKBriefTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.HKBriefCompanyProfileView {
            attr {
                data = page.briefData?.basic
                // Defaults to folded when the basic data or its flag is absent.
                initialFolded = page.briefData?.basic?.ywFold ?: true
            }

            event {
                onPlateClick = { plateId ->
                    page.onPlateClick(plateId)
                }
                onWebsiteClick = {
                    page.onWebsiteClick()
                }
                // Stores the reported state on the shared data so later reads of ywFold see it;
                // nothing is saved when briefData or basic is null.
                onBusinessToggle = { folded, showButton ->
                    page.briefData?.basic?.ywFold = folded
                    page.briefData?.basic?.ywFoldButtonShowing = showButton
                }
            }
        }
    }
}
