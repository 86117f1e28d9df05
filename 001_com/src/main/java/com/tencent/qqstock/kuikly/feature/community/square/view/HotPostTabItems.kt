/*
 * Returns composeView.tabItems as the tab data source, handing out the same ObservableList
 * instance on each call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class HotPostTabItems(private val composeView: HotPostComposeView) : () -> ObservableList<TabItem> {
    override fun invoke(): ObservableList<TabItem> {
        return composeView.tabItems
    }
}
