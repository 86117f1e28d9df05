/*
 * Handles a tap on a strategy item. It opens the strategy detail through the SHY route, with the
 * stock card key and a path that carries the strategy id. It then reports the tap under the
 * strategy action name.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StrategyContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectStrategyClick(private val view: ShortSubjectView, private val span: TextSpan, private val item: ContentItem) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        // The item must be a StrategyContentItem; otherwise the cast throws, and neither the jump
        // nor the report runs.
        SubjectJumpUtils.jumpToUrl(
            view.pager, "qqstock://SHY", JSONObject().apply {
                put("p_key", "com.tencent.shy.stockcard")
                // The query text is "id=" followed by the id, so the value the page reads is
                // the id.
                put("p_url", "system-detail?id=${(item as StrategyContentItem).id}")
            }
        )
        // This is the same wrapper the other click handlers build: the view's subject and its
        // index, made fresh on each tap.
        val squareSubjectItem = SquareSubjectItem().apply {
            subjectItem = view.attr.subjectItem
            index = view.attr.index
        }

        // no extra event fields for strategy clicks
        ReportUtils.reportItemAction(span.pager, "内容-选股策略", squareSubjectItem)
    }
}
