/*
 * Fills a rich text view by applying KuaiXunRichTextAttr first and then appending one span for
 * each showNewContent entry, in list order.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunRichTextContent(private val view: KuaiXunItemView) : (RichTextView) -> Unit {
    override fun invoke(richText: RichTextView) {
        richText.attr(KuaiXunRichTextAttr(view))
        // An empty showNewContent leaves the styled view with no spans.
        view.attr.kuaiXunItemModel.showNewContent.forEach { item ->
            richText.addSpan(NewContentSpanBuilder(item, view))
        }
    }
}
