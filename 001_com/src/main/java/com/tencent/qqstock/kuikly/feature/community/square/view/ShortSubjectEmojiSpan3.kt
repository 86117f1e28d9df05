/*
 * Configures an inline image span for one emoji item: the image path is built from the item's
 * text, so text "smile" gives "emoji/smile.png". The item must be an EmojiContentItem, or the cast
 * throws.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.IImageAttr
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem

/**
 * Emoji image span sized to the text line.
 */
internal class ShortSubjectEmojiSpan3(
    private val item: ContentItem,
    private val view: ShortSubjectView,
) : (ImageSpan) -> Unit {
    override operator fun invoke(imageSpan: ImageSpan) {
        (imageSpan as IImageAttr).a(
            ImageUri.b("emoji/${(item as EmojiContentItem).text}.png"),
        )
        // Width follows the font size and height follows the line height, so the image box matches
        // one line of text.
        imageSpan.size(view.textSize(), view.lineHeight())
        imageSpan.resizeContain()
    }
}
