/*
 * Styles a TextSpan as a link-coloured icon at the view's text size, and on tap hands the view,
 * the span and the item to AtIconSpanClick.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem

class AtIconSpan(private val view: ShortSubjectView,private val item:ContentItem) : (TextSpan) -> Unit {
    override fun invoke(span: TextSpan) {
        // icon glyph from the QQStockNews font
        span.text("\ue60b")
        span.fontFamily("QQStockNews")
        span.color(view.theme.link)
        span.fontSize(view.textSize())
        span.click(AtIconSpanClick(view,span,item))
    }
}
