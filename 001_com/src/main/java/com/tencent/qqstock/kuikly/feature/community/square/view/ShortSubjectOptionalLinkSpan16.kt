/*
 * Renders a CMP item's text plus a trailing space in the theme link color. It attaches a click
 * only when the link names a type.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * CMP text span; clickable only when the link has a type.
 */
internal class ShortSubjectOptionalLinkSpan16(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (TextSpan) -> Unit {
    override operator fun invoke(qsSpan: TextSpan) {
        qsSpan.text(item.text + " ")
        qsSpan.color(view.theme.link)
        qsSpan.fontSize(view.textSize())
        // A null link, a null type or a blank type such as "  " leaves the span without a click.
        // Only a type with non-space characters attaches ShortSubjectCmpJumpClick16.
        if ((item as CMPContentItem).link?.type.isNullOrBlank().not()) {
            qsSpan.click(
                ShortSubjectCmpJumpClick16(view = view, item = item),
            )
        }
    }
}
