/*
 * Styles a TextSpan as the item's text plus a trailing space, in link colour and text size, and
 * adds a click handler that calls the view's jumpCMP only under a condition.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class CmpTextSpan(private val item:ContentItem,private val view: ShortSubjectView) : (TextSpan) -> Unit {
    /**
     * A null link, a null type, or an empty or whitespace type all leave the span without a click
     * handler. It still looks like a link but does nothing when tapped.
     */
    override fun invoke(span: TextSpan) {
        span.text("${item.text} ")
        span.color(view.theme.link)
        span.fontSize(view.textSize())
        // only clickable when the link has a non-blank type
        if ((item as CMPContentItem).link?.type?.isNotBlank() == true) {
            span.click(CmpTextSpanClick(view,item))
        }
    }
}
