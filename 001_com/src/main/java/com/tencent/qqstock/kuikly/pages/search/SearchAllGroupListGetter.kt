/*
 * Returns the search view's observable group list, reading the view's current field on every call.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchAllGroupListGetter(private val ctx: CSearchAllView) : () -> ObservableList<String> {
    override fun invoke(): ObservableList<String> {
        return ctx.groupList
    }
}
