/*
 * Stores the list view's wildcard-typed ViewRef on SquareComposeView.squareListView when the ref
 * callback fires.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class SquareListRefSetter(private val view: SquareComposeView) : ((ViewRef<NewsTabListView<*, *>>) -> Unit) {
    override fun invoke(value: ViewRef<NewsTabListView<*, *>>) {
        val it = value
        view.squareListView = it
    }
}
