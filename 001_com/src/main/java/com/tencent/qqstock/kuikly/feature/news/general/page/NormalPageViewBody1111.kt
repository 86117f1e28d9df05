/*
 * Returns the page's feedsList, the same list whose emptiness NormalPageViewBody1113 tests before
 * showing the footer branch.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class NormalPageViewBody1111(
    private val page: NormalPageView
) : Function0<ObservableList<NormalListItem>> {
    override operator fun invoke(): ObservableList<NormalListItem> {
        return page.feedsList
    }
}
