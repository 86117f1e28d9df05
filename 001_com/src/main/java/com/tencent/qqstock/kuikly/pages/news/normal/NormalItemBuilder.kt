/*
 * Builds one news row: attributes come from NormalItemAttrInit with the item, while
 * NormalItemEventInit needs only the page, since the click handler receives the item itself.
 */
package com.tencent.qqstock.kuikly.pages.news.normal


import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalItemBuilder(val item: NormalListItem, val ctx: NormalPageView): ((NormalItemView) -> Unit) {
    override fun invoke(view: NormalItemView) {
        view.attr(NormalItemAttrInit(item, ctx))
        view.event(NormalItemEventInit(ctx))
    }
}
