package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule

import java.util.HashMap

/**
 * Opens the topic page and reports the click.
 */
internal class ShortSubjectTopicClick7(
    private val view: ShortSubjectView,
    private val span: TextSpan,
    private val item: ContentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        val pager = view.pager
        SubjectJumpUtils.jumpToUrl(
            pager,
            "qqstock://SHY",
            JSONObject().apply {
                // p_url is a relative path whose query holds topicId and the encoded topic text.
                // For example, topicId 42 gives "topic-topic?topicId=42&topic=" followed by the
                // encoded text. The encoder is the CryptionModule the view acquires under the name
                // KuiklyBridgeCryptionModule.
                put("p_key", "com.tencent.shy.commentSystem")
                // The topic text is encoded before it goes into the query string; a null text is
                // sent as an empty string. The item must be a TopicContentItem, or the cast throws.
                put("p_url", "topic-topic?topicId=${(item as TopicContentItem).topicId}&topic=${SafeDecoder.encodeSafe(view.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), item.text)}")
            },
        )
        // The report item is created fresh on every click and takes the subject and index from the
        // view's attributes.
        val squareSubjectItem: SquareSubjectItem = SquareSubjectItem().apply {
            subjectItem = this@ShortSubjectTopicClick7.view.attr.subjectItem
            index = this@ShortSubjectTopicClick7.view.attr.index
        }
        // The report context is the span's pager, not the view's pager used for the jump.
        ReportUtils.reportItemAction(
            ctx = span.pager,
            name = "内容-话题",
            subjectItem = squareSubjectItem,
            extendData = HashMap<String, String>().apply {
                put("url_type", "huati")
                // A null topicId or text becomes an empty string here, because the map only holds
                // non-null strings.
                put("url", (item as TopicContentItem).topicId ?: "")
                put("url_name", item.text ?: "")
            },
        )
    }
}
