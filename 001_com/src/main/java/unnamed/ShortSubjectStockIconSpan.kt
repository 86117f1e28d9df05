/*
 * Draws the stock icon as a single glyph from the QQStockNews font in the theme's link colour, and
 * sends taps on it to the stock icon click handler.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectStockIconSpan(private val view: ShortSubjectView, private val item: ContentItem) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        p1.text("\ue902")
        p1.fontFamily("QQStockNews")
        p1.color(view.theme.link)
        p1.fontSize(view.textSize())
        p1.click(ShortSubjectStockIconClick(view, p1, item))
    }
}
