/*
 * Styles a TextSpan as an icon for a CMPContentItem link, choosing one of two glyphs by link type,
 * in link colour and size, with taps routed to CmpIconSpanClick.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class CmpIconSpan(private val item:ContentItem, private val view: ShortSubjectView) : (TextSpan) -> Unit {
    /**
     * The item must be a CMPContentItem with a non-null link, or the cast or !! throws. Only a
     * type of exactly "activity" picks the first glyph. Any other value, including null, picks the
     * second.
     */
    override fun invoke(span: TextSpan) {
        // icon glyphs from the QQStockNews font: activity link or plain link
        span.text(if ((item as CMPContentItem).link!!.type == "activity") "\ue62c" else "\ue905")
        span.fontFamily("QQStockNews")
        span.color(view.theme.link)
        span.fontSize(view.textSize())
        span.click(CmpIconSpanClick(view,item))
    }
}
