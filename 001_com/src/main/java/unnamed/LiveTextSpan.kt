/*
 * Styles a TextSpan as the item's text followed by one space ("abc" becomes "abc "), in the link
 * colour and the view's text size, with taps handled by LiveTextSpanClick.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class LiveTextSpan(private val item:ContentItem,private val view: ShortSubjectView) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text("${item.text} ")
        span.color(view.theme.link)
        span.fontSize(view.textSize())
        span.click(LiveTextSpanClick(view,span,item))
    }
}
