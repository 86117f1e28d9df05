/*
 * Styles a span with a content item's text, converted with toString, in the view's plain text
 * color; no click handler is attached.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

internal class ContentTextSpan(
    private val contentItem: ContentItem,
    private val view: SubjectCommentsView
) : (TextSpan) -> Unit {
    override fun invoke(it: TextSpan) {
        it.text(contentItem.text.toString())
        it.color(view.textColor())
    }
}
