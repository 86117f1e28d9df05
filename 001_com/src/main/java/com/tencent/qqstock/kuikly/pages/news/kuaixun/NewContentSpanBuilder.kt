/*
 * Configures one span from a showNewContent map with its "content" text, a getTextColor colour and
 * a NewContentClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class NewContentSpanBuilder(
    private val item: Map<String, String>,
    private val view: KuaiXunItemView
) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        with(span) {
            // A map without "content" leaves the span's text unset, but the span still gets its
            // colour and click.
            item["content"]?.let { text(it) }
            // The colour depends on the whole map, the model's isRed flag and the theme.
            color(view.getTextColor(item, view.attr.kuaiXunItemModel.isRed, view.theme))
            click(NewContentClickHandler(view, item))
        }
    }
}
