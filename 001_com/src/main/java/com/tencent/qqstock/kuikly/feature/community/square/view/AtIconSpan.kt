/*
 * Configures one inline span as a single icon glyph in the theme link colour and view text size,
 * and attaches a click that opens the mentioned user's community page and then reports the click.
 * The ShortSubjectView supplies the theme, the sizing, the pager used for navigation, and the
 * subject item and index copied into the report.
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
 * @ 图标点击样式配置，点击后跳转到用户主页
 */
internal class AtIconSpan(private val view: ShortSubjectView, private val item: ContentItem) : (TextSpan) -> Unit {
        override fun invoke(span: TextSpan) {
            // This character only shows the intended icon when paired with the font family set
            // next, so keep both lines together.
            span.text("\uE60B")
            span.fontFamily("QQStockNews")
            span.color(view.theme.link)
            span.fontSize(view.textSize())

            span.click {
                // 跳转 CommunityUserCenter
                val params = JSONObject().apply {
                    // The item must be an AtContentItem, or this cast throws at click time.
                    put("personid", (item as AtContentItem).personId)
                }
                SubjectJumpUtils.jumpToUrl(view.pager, "qqstock://CommunityUserCenter", params)

                // 上报点击埋点
                val squareItem = SquareSubjectItem()
                squareItem.subjectItem = view.attr.subjectItem
                squareItem.index = view.attr.index
                ReportUtils.reportItemAction(span.pager, "内容-at人", squareItem, HashMap<String, String>().apply {
                    put("url_type", "aite")
                    put("url", (item as AtContentItem).personId ?: "")
                    put("url_name", item.text ?: "")
                })
            }
        }
    }
