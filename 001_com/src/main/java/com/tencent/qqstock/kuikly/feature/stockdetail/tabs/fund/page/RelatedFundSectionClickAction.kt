/*
 * Handles a tap on the related fund section title by calling page.onRelatedFundSectionClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class RelatedFundSectionClickAction(private val page: BaseFundTabPage) :
    () -> Unit {
    override fun invoke() {
        page.onRelatedFundSectionClick()
    }
}
