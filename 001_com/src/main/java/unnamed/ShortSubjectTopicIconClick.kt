/*
 * Handles a tap on a topic icon. It opens the topic page under the commentSystem key through the
 * SHY route, and then reports the tap with the topic id and text. The text is passed through
 * SafeDecoder together with the bridge module, which is fetched from the view at tap time. The
 * item must be a TopicContentItem or the first cast throws before the jump.
 */
package unnamed

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView

internal class ShortSubjectTopicIconClick(private val view: ShortSubjectView, private val span: TextSpan, private val item: ContentItem) : ((ClickParams) -> Unit) {
    override fun invoke(p1: ClickParams) {
        SubjectJumpUtils.jumpToUrl(
            view.pager, "qqstock://SHY", JSONObject().apply {
                // The query gives the topic both by its id and by its text.
                put("p_key", "com.tencent.shy.commentSystem")
                // The topic text is encoded before it goes into the query, and a null text is
                // sent empty; a null id shows up as the literal "null".
                put("p_url", "topic-topic?topicId=${(item as TopicContentItem).topicId}&topic=${SafeDecoder.encodeSafe(view.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), item.text)}")
            }
        )
        // The subject and index are read from the view on each tap, not when the span was built.
        val squareSubjectItem = SquareSubjectItem().apply {
            subjectItem = view.attr.subjectItem
            index = view.attr.index
        }

        // Unlike the query, the report turns a null id or a null text into an empty string.
        ReportUtils.reportItemAction(
            ctx = span.pager,
            name = "内容-话题",
            subjectItem = squareSubjectItem,
            extendData = HashMap<String, String>().apply {
                put("url_type", "huati")
                put("url", (item as TopicContentItem).topicId ?: "")
                put("url_name", item.text ?: "")
            },
        )
    }
}
