/*
 * Fills one content span from its map: text, a colour from the item view's getTextColor and a
 * ContentItemClick handler.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.TextSpan

internal class ContentSpanInit(
    private val item: Map<String, String>,
    private val view: KuaiXunItemView,
) : (TextSpan) -> Unit {
    override operator fun invoke(span: TextSpan) {
        with(span) {
            // If the map has no content key, the span's text is left unset instead of failing.
            item["content"]?.let { text(it) }
            color(view.getTextColor(item, view.attr.kuaiXunItemModel.isRed, view.theme))
            click(ContentItemClick(view, item))
        }
    }
}
