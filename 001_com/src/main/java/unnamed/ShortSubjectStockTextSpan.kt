/*
 * Writes a stock as a link-coloured text span that opens the stock's detail page when tapped.
 */
package unnamed

import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectStockTextSpan(private val item: ContentItem, private val view: ShortSubjectView) : ((TextSpan) -> Unit) {
    override fun invoke(p1: TextSpan) {
        // The name and the display symbol are joined by a dot, with a trailing space: "Acme" and
        // "ACM" give "Acme.ACM ", and a null part prints as "null".
        p1.text("${item.text}.${(item as StockContentItem).symbolShow} ")
        p1.color(view.theme.link)
        p1.fontSize(view.textSize())
        p1.click(ShortSubjectStockTextClick(view, p1, item))
    }
}
