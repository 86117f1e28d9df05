/*
 * Handles a tap on a stock icon. It first opens the stock detail page for the item's symbol and
 * name, and then reports the tap as an item action, with the symbol as the url field. Both steps
 * cast the item to StockContentItem, so any other item type throws before the jump and nothing is
 * reported.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectStockIconClick(private val view: ShortSubjectView, private val span: TextSpan, private val item: ContentItem) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        // The name field takes the item's text as it is, while the report below swaps a null text
        // for an empty string.
        SubjectJumpUtils.jumpToUrl(
            view.pager, "qqstock://StockDetail", JSONObject().apply {
                put("code", (item as StockContentItem).symbol)
                put("name", item.text)
                put("pre_page_event", "community_square_entry")
            }
        )
        // A fresh wrapper is built on each tap, pairing the view's current subject with its index
        // for the report.
        val squareSubjectItem = SquareSubjectItem().apply {
            subjectItem = view.attr.subjectItem
            index = view.attr.index
        }

        ReportUtils.reportItemAction(
            ctx = span.pager,
            name = "内容-个股",
            subjectItem = squareSubjectItem,
            extendData = HashMap<String, String>().apply {
                put("url_type", "gegu")
                put("url", (item as StockContentItem).symbol)
                put("url_name", item.text ?: "")
            },
        )
    }
}
