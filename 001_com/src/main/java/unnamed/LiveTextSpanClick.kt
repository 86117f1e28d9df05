package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class LiveTextSpanClick(private val view: ShortSubjectView,private val span: TextSpan,private val item:ContentItem) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // LiveContentItem is required. Any other item type throws ClassCastException here, so no
        // navigation or report takes place.
        SubjectJumpUtils.jumpToUrl(
            view.pager as IPager,
            "qqstock://LiveRoom",
            JSONObject().apply { put("liveId", (item as LiveContentItem).liveId) }
        )
        // The view's current attr.subjectItem and attr.index are copied into a fresh
        // SquareSubjectItem, which is the report's subject.
        val subjectItem = SquareSubjectItem().apply {
            this.subjectItem = view.attr.subjectItem
            this.index = view.attr.index
        }
        // Empty strings replace nulls. A null liveId sends url "", a null text sends url_name "",
        // and url_type is fixed at "zhibo".
        ReportUtils.reportItemAction(
            span.pager,
            "\u5185\u5bb9-\u76f4\u64ad\u95f4",
            subjectItem,
            hashMapOf(
                "url_type" to "zhibo",
                "url" to ((item as LiveContentItem).liveId ?: ""),
                "url_name" to (item.text ?: ""),
            )
        )
    }
}
