/*
 * Gives the tabs the view's own tabItems list instead of a copy, so items added in created()
 * appear as tabs.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.community.square.view.TabItem
import com.tencent.qqstock.kuikly.feature.community.square.view.HotPostComposeView

class HotPostTabItemsProvider(private val view: HotPostComposeView): (() -> ObservableList<TabItem>) {
    override fun invoke(): ObservableList<TabItem> {
        return view.tabItems
    }
}
