/*
 * Writes a topic's text as a link-coloured span with a trailing space; a tap on it runs the topic
 * text click for the same item.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectTopicTextSpan(private val item: ContentItem, private val view: ShortSubjectView) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        p1.text("${item.text} ")
        p1.color(view.theme.link)
        p1.fontSize(view.textSize())
        p1.click(ShortSubjectTopicTextClick(view, p1, item))
    }
}
