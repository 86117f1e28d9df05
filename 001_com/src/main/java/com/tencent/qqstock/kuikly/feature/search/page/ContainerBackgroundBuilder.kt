/*
 * Sets the page container's background to the theme color, and writes the history list to cache
 * each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ContainerAttr

internal class ContainerBackgroundBuilder(private val page: CSearchPage) : (ContainerAttr) -> Unit {
    override fun invoke(container: ContainerAttr) {
        container.backgroundColor(page.theme.background)
        page.writeHistoryListToCache()
    }
}
