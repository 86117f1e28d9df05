/*
 * Styles an image span as an emoji picture, 14 by 21 units scaled through scaleWithGear5 and drawn
 * with resizeContain.
 */
package unnamed

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class EmojiImageSpan(
    private val contentItem: ContentItem,
    private val view: SubjectCommentsView
) : (ImageSpan) -> Unit {
    override fun invoke(it: ImageSpan) {
        // The cast requires an EmojiContentItem and throws ClassCastException for any other item;
        // text "smile" would give the path emoji/smile.png.
        it.src(ImageUri.b("emoji/" + (contentItem as EmojiContentItem).text + ".png"))
        it.size(view.scaleWithGear5(14f), view.scaleWithGear5(21f))
        it.resizeContain()
    }
}
