/*
 * Handles the tap on the more-managers link: it finds the item configs with the fund manager
 * title, selects the first match in the tag selector, and then reports a more-click event whether
 * or not a tab matched.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class MoreManagersClick(
    private val view: CSearchFundView
) : Function1<ClickParams, Unit> {
    override fun invoke(clickParams: ClickParams) {
        // Switch the tag selector to the fund manager tab, if present
        val managerConfigs = view.attr.itemConfigs.filter { it.title == "基金经理" }
        if (managerConfigs.isNotEmpty()) {
            // When tagSelected or its view is null, no tab is switched, but the report below still
            // runs.
            val tagView = view.tagSelected?.view
            tagView?.setSelectedWithItem(managerConfigs.first())
        }
        val module = view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.sousuoye.fundtab.fundmanager_more_click")
    }
}
