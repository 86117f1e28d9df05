/*
 * Builds the show-all label: SortHeaderAllAttr sets its attributes, then ShowAllEventConfigurator
 * attaches a click that calls toggleFenjiaShowAll(true).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class ShowAllTextConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<TextView, Unit> {
    override fun invoke(tv: TextView) {
        tv.attr(SortHeaderAllAttr(page))
        tv.event(ShowAllEventConfigurator(page))
    }
}
