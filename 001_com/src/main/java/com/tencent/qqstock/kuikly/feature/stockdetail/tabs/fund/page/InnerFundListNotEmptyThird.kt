/*
 * Identical to the other two inner-list checks, so changing the visibility rule means editing all
 * three classes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class InnerFundListNotEmptyThird(private val page: BaseFundTabPage) :
    () -> Boolean {
    override fun invoke(): Boolean =
        !page.innerFundList.isEmpty()
}
