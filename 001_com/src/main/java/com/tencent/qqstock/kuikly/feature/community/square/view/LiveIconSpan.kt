/*
 * Configures one inline span as an icon glyph in the link colour. Tapping it opens the live room
 * for the item's live id and reports the tap with url_type "zhibo". Navigation goes through the
 * view's pager, while the report uses the span's pager and carries the view's subject item and
 * index.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

import java.util.HashMap

/**
 * 直播间图标点击样式配置，点击后跳转直播间页面
 */
internal class LiveIconSpan(private val view: ShortSubjectView, private val item: ContentItem) : (TextSpan) -> Unit {
        override fun invoke(span: TextSpan) {
            // The glyph depends on the font family set on the next line, so these two lines must
            // change together.
            span.text("\uE90D")
            span.fontFamily("QQStockNews")
            span.color(view.theme.link)
            span.fontSize(view.textSize())

            span.click {
                // 跳转直播间
                val params = JSONObject().apply {
                    // The item must be a LiveContentItem, or this cast throws when tapped.
                    put("liveId", (item as LiveContentItem).liveId)
                }
                SubjectJumpUtils.jumpToUrl(view.pager, "qqstock://LiveRoom", params)

                // 上报点击埋点
                val squareItem = SquareSubjectItem()
                squareItem.subjectItem = view.attr.subjectItem
                squareItem.index = view.attr.index
                ReportUtils.reportItemAction(span.pager, "内容-直播间", squareItem, HashMap<String, String>().apply {
                    put("url_type", "zhibo")
                    put("url", (item as LiveContentItem).liveId ?: "")
                    put("url_name", item.text ?: "")
                })
            }
        }
    }
