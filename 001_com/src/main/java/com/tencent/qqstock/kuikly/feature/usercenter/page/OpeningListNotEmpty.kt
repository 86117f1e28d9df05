/*
 * A condition that is true while the page's openingList holds at least one item.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal class OpeningListNotEmpty(private val page: BrokerAccountPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.openingList.isNotEmpty()
    }
}
