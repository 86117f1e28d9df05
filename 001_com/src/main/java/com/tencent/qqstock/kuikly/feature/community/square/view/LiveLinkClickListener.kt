/*
 * Handles a tap on a live link. It opens the live room for the item's live id through the view's
 * pager, then reports the click with url_type "zhibo" and the view's subject item and index.
 * Unlike LiveIconSpan, it only supplies the click action and sets no styling. It takes the span as
 * a constructor argument so the report can use that span's pager.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

import java.util.HashMap

/**
 * 直播链接点击事件监听器，点击后跳转直播间页面并上报点击埋点
 */
internal class LiveLinkClickListener(private val view: ShortSubjectView, private val span: TextSpan,
        private val item: ContentItem) : (ClickParams) -> Unit {
        /**
         * The click params are not read, and the item must be a LiveContentItem or the casts
         * throw.
         */
        override fun invoke(params: ClickParams) {
            // 跳转直播间
            val jumpParams = JSONObject().apply {
                put("liveId", (item as LiveContentItem).liveId)
            }
            SubjectJumpUtils.jumpToUrl(view.pager, "qqstock://LiveRoom", jumpParams)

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
