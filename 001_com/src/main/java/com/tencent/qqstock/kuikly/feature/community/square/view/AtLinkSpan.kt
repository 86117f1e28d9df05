/*
 * Configures one inline span that shows a mention's text in the theme link colour and view text
 * size. Its click opens that user's community page and reports the tap, the same way AtIconSpan
 * does, but it renders the item text instead of a glyph.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.AtContentItem
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

import java.util.HashMap

/**
 * @ 链接内容项的 TextSpan 样式配置，点击后跳转到用户主页
 */
internal class AtLinkSpan(private val item: ContentItem, private val view: ShortSubjectView) : (TextSpan) -> Unit {
        override fun invoke(span: TextSpan) {
            // The trailing space keeps this span apart from the span that follows it.
            span.text(item.text + " ")
            span.color(view.theme.link)
            span.fontSize(view.textSize())

            span.click {
                // 跳转 CommunityUserCenter
                val params = JSONObject().apply {
                    // The item must be an AtContentItem, or this cast throws when tapped.
                    put("personid", (item as AtContentItem).personId)
                }
                SubjectJumpUtils.jumpToUrl(view.pager, "qqstock://CommunityUserCenter", params)

                // 上报点击埋点
                val squareItem = SquareSubjectItem()
                squareItem.subjectItem = view.attr.subjectItem
                squareItem.index = view.attr.index
                ReportUtils.reportItemAction(span.pager, "内容-at人", squareItem, HashMap<String, String>().apply {
                    put("url_type", "aite")
                    // A null person id or text is reported as an empty string.
                    put("url", (item as AtContentItem).personId ?: "")
                    put("url_name", item.text ?: "")
                })
            }
        }
    }
