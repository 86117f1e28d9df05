/*
 * Builds the content rich text by applying ContentRichTextAttr, then adding one span for each
 * entry in the model's showNewContent list.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.widget.basic.addSpan

internal class ContentRichTextInit(
    private val view: KuaiXunItemView,
) : (RichTextView) -> Unit {
    override operator fun invoke(richText: RichTextView) {
        richText.attr(ContentRichTextAttr(view))
        // Spans keep the list order; an empty list leaves the rich text with no spans.
        view.attr.kuaiXunItemModel.showNewContent.forEach { item ->
            richText.addSpan(init = ContentSpanInit(item, view))
        }
    }
}
