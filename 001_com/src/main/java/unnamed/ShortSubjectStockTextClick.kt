/*
 * Handles a tap on a stock's name span with the same two steps as the icon click. It jumps to the
 * stock detail page with the code, name and entry event, then reports the tap. A non-stock item
 * makes the first cast throw, so neither step runs.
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

internal class ShortSubjectStockTextClick(private val view: ShortSubjectView, private val span: TextSpan, private val item: ContentItem) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        SubjectJumpUtils.jumpToUrl(
            view.pager, "qqstock://StockDetail", JSONObject().apply {
                put("code", (item as StockContentItem).symbol)
                put("name", item.text)
                put("pre_page_event", "community_square_entry")
            }
        )
        // The wrapper is built per tap from the view's attributes, so the report carries the
        // subject as it is at tap time and its index.
        val squareSubjectItem = SquareSubjectItem().apply {
            subjectItem = view.attr.subjectItem
            index = view.attr.index
        }

        ReportUtils.reportItemAction(
            ctx = span.pager,
            name = "内容-个股",
            subjectItem = squareSubjectItem,
            extendData = HashMap<String, String>().apply {
                // The report's url holds the raw symbol, and a null text becomes an empty
                // url_name.
                put("url_type", "gegu")
                put("url", (item as StockContentItem).symbol)
                put("url_name", item.text ?: "")
            },
        )
    }
}
