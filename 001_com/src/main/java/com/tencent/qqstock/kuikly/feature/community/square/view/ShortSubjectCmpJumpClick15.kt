package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Opens the CMP link of the item when the icon span is clicked.
 */
internal class ShortSubjectCmpJumpClick15(
    private val view: ShortSubjectView,
    private val item: ContentItem,
) : (ClickParams) -> Unit {
    /**
     * The item must be a CMPContentItem, or the cast throws at click time rather than when the
     * span is built.
     */
    override operator fun invoke(it: ClickParams) {
        // The click parameters are ignored, so the same link opens wherever inside the span the
        // tap lands.
        view.jumpCMP(item as CMPContentItem)
    }
}
