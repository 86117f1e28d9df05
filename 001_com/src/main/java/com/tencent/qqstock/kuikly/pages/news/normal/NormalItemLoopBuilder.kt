/*
 * Per-item body of the lazy loop over NormalListItem values: for each item it adds one NormalItem
 * row built by NormalItemBuilder with that item and the page.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

private class NormalItemLoopBuilder(val ctx: NormalPageView) : (
    (LazyLoopDirectivesView<NormalListItem>, NormalListItem, Int, Int) -> Unit) {
    /**
     * Both Int arguments are ignored, so a row depends only on its item and ctx.
     */
    override fun invoke(view: LazyLoopDirectivesView<NormalListItem>, item: NormalListItem, index: Int, i: Int) {
        view.NormalItem(NormalItemBuilder(item, ctx))
    }
}
