/*
 * Builds the top-20 label: Top20TextAttr sets its text and state-dependent color, then
 * ShowTop20EventConfigurator attaches a click that calls toggleFenjiaShowAll(false).
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class Top20TextConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<TextView, Unit> {
    override fun invoke(tv: TextView) {
        tv.attr(Top20TextAttr(page))
        tv.event(ShowTop20EventConfigurator(page))
    }
}
