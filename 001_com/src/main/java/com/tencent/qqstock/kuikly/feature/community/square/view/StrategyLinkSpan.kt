/*
 * Configures one inline span that shows a strategy's text in the link colour. Tapping it opens the
 * SHY route with the stock-card key and a detail path for that strategy id. It then reports a
 * "内容-选股策略" click with the view's subject item and index, passing no extra url fields.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StrategyContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

/**
 * 策略链接内容项的 TextSpan 配置 点击跳转 qqstock://SHY 页面，并上报点击埋点
 */
internal class StrategyLinkSpan(private val item: ContentItem, private val view: ShortSubjectView) : (TextSpan) -> Unit {
        override fun invoke(span: TextSpan) {
            span.text(item.text + " ")
            span.color(view.theme.link)
            span.fontSize(view.textSize())

            span.click {
                val params = JSONObject().apply {
                    put("p_key", "com.tencent.shy.stockcard")
                    val strategyItem = item as StrategyContentItem
                    // For example, id 42 gives p_url "system-detail?id=42". The cast above throws
                    // if the item is not a StrategyContentItem.
                    put("p_url", "system-detail?id=${strategyItem.id}")
                }
                SubjectJumpUtils.jumpToUrl(view.pager, "qqstock://SHY", params)

                // 上报点击埋点
                val squareItem = SquareSubjectItem()
                squareItem.subjectItem = view.attr.subjectItem
                squareItem.index = view.attr.index
                ReportUtils.reportItemAction(span.pager, "内容-选股策略", squareItem)
            }
        }
    }
