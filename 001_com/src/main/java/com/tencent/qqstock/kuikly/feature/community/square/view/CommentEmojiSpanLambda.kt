/*
 * Renders an emoji segment as an inline image. The asset path is built from the item's text, and
 * the size fits the comment's line height.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem

/**
 * 评论表情 ImageSpan，图片取自 `emoji/<text>.png`。
 */
class CommentEmojiSpanLambda(
    private val item: ContentItem,
    private val view: SubjectCommentsView,
) : (ImageSpan) -> Unit {
    override fun invoke(span: ImageSpan) {
        // The cast throws for any item that is not an EmojiContentItem. For example, text "smile"
        // loads emoji/smile.png.
        span.src(ImageUri.b("emoji/${(item as EmojiContentItem).text}.png"))
        // The box is scaled 14 by 21, the same 21 used as the rich text line height. resizeContain
        // fits the image inside that box without changing its aspect ratio.
        span.size(
            view.scaleWithGear5(14f),
            view.scaleWithGear5(21f),
        )
        span.resizeContain()
    }
}
