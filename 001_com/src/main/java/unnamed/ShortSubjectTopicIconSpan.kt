/*
 * Draws the topic icon as a single glyph from the QQStockNews font in the link colour, and opens
 * the topic page through the topic icon click when tapped.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectTopicIconSpan(private val view: ShortSubjectView, private val item: ContentItem) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        p1.text("\ue904")
        p1.fontFamily("QQStockNews")
        p1.color(view.theme.link)
        p1.fontSize(view.textSize())
        p1.click(ShortSubjectTopicIconClick(view, p1, item))
    }
}
