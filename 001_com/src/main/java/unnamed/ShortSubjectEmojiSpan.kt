/*
 * Shows an emoji content item as an inline image sized to the surrounding text, so it sits on the
 * same line as the words around it.
 */
package unnamed

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectEmojiSpan(private val item: ContentItem, private val view: ShortSubjectView) : ((ImageSpan) -> Unit) {
    override fun invoke(p1: ImageSpan) {
        // The item must be an EmojiContentItem or the cast throws; a text of "smile" gives the
        // path "emoji/smile.png".
        p1.a(ImageUri.b("emoji/${(item as EmojiContentItem).text}.png"))
        // The width follows the font size and the height follows the line height.
        p1.size(view.textSize(), view.lineHeight())
        p1.resizeContain()
    }
}
