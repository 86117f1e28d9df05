package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

/**
 * Opens the CMP link of the item when the text span is clicked.
 */
internal class ShortSubjectCmpJumpClick16(
    private val view: ShortSubjectView,
    private val item: ContentItem,
) : (ClickParams) -> Unit {
    /**
     * The item must be a CMPContentItem, or the cast throws on click. The tap position in the
     * click parameters is not used.
     */
    override operator fun invoke(it: ClickParams) {
        // The click opens the same link as the icon span does.
        view.jumpCMP(item as CMPContentItem)
    }
}
