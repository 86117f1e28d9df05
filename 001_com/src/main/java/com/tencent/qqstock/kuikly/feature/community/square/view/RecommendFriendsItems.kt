/*
 * Supplies the recommended users by reading the view's data list again on every invocation.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class RecommendFriendsItems(
    private val view: RecommendFriendsView
) : () -> ObservableList<RecommendUserItem> {
    override fun invoke(): ObservableList<RecommendUserItem> = view.data
}
