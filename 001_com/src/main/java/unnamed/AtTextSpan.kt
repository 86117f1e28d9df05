/*
 * Styles a TextSpan as the item's text plus one trailing space ("abc" becomes "abc "), in link
 * colour and text size, with taps going to AtTextSpanClick.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class AtTextSpan(private val item:ContentItem,private val view: ShortSubjectView) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        span.text("${item.text} ")
        span.color(view.theme.link)
        span.fontSize(view.textSize())
        span.click(AtTextSpanClick(view,span,item))
    }
}
