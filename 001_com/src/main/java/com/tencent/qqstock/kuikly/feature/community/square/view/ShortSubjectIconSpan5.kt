/*
 * Builds the icon span placed before a stock mention. It draws one fixed glyph in the QQStockNews
 * font, in the theme link color at the view's text size.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Stock icon span that opens the stock detail page.
 */
internal class ShortSubjectIconSpan5(
    private val view: ShortSubjectView,
    private val item: ContentItem,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        qsSpan.text("\ue902")
        qsSpan.fontFamily("QQStockNews")
        qsSpan.color(view.theme.link)
        qsSpan.fontSize(view.textSize())
        // The span itself is handed to ShortSubjectStockClick5, which uses its pager as the report
        // context.
        qsSpan.click(
            ShortSubjectStockClick5(view = view, span = qsSpan, item = item),
        )
    }
}
