/*
 * Repeats the InnerFundListNotEmpty check: true only while the page's inner fund list has items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

internal class InnerFundListNotEmptySecond(private val page: BaseFundTabPage) :
    () -> Boolean {
    override fun invoke(): Boolean =
        !page.innerFundList.isEmpty()
}
