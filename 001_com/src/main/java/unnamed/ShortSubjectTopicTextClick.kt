package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils

/**
 * Mirrors ShortSubjectTopicIconClick; keep the two in step so icon and text taps do the same
 * thing.
 */
internal class ShortSubjectTopicTextClick(private val view: ShortSubjectView, private val span: TextSpan, private val item: ContentItem) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        SubjectJumpUtils.jumpToUrl(
            view.pager, "qqstock://SHY", JSONObject().apply {
                put("p_key", "com.tencent.shy.commentSystem")
                // Values go into the query as they are, and a null id or text becomes "null".
                put("p_url", "topic-topic?topicId=${(item as TopicContentItem).topicId}&topic=${item.text}")
            }
        )
        val squareSubjectItem = SquareSubjectItem().apply {
            subjectItem = view.attr.subjectItem
            index = view.attr.index
        }

        ReportUtils.report(
            pager = span.pager,
            eventId = "内容-话题",
            item = squareSubjectItem,
            eventFields = HashMap<String, String>().apply {
                put("url_type", "huati")
                // Missing id or text is reported as an empty string, not left out.
                put("url", item.topicId ?: "")
                put("url_name", item.text ?: "")
            },
        )
    }
}
