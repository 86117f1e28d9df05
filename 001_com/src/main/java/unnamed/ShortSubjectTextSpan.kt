/*
 * Writes a plain text item as a span that does nothing when tapped, in the view's normal colour
 * and size. A trailing space separates it from the next span, and a null text prints as "null ".
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectTextSpan(private val item: ContentItem, private val view: ShortSubjectView) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        p1.text("${item.text} ")
        p1.color(view.textColor())
        p1.fontSize(view.textSize())
    }
}
