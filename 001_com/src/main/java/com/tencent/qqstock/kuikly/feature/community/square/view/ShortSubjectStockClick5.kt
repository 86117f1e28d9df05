/*
 * Handles a click on the stock icon. It first opens the stock detail route with the item's symbol
 * and name. It then reports the click together with the current subject and its index. The item
 * must be a StockContentItem, because both the navigation parameters and the report data cast it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextSpan
import com.tencent.qqstock.kuikly.feature.community.model.ContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils

import java.util.HashMap

/**
 * Opens the stock detail page from the stock icon and reports the click.
 */
internal class ShortSubjectStockClick5(
    private val view: ShortSubjectView,
    private val span: TextSpan,
    private val item: ContentItem,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        val pager = view.pager
        // The parameters carry the symbol as code and the display text as name. They also carry a
        // fixed pre_page_event value naming the community square entry.
        SubjectJumpUtils.jumpToUrl(
            pager,
            "qqstock://StockDetail",
            JSONObject().apply {
                put("code", (item as StockContentItem).symbol)
                put("name", item.text)
                put(
                    "pre_page_event",
                    "community_square_entry",
                )
            },
        )
        // A fresh SquareSubjectItem is filled from the view's attributes, so the report carries
        // the subject and index the view holds at click time.
        val squareSubjectItem: SquareSubjectItem = SquareSubjectItem().apply {
            subjectItem = this@ShortSubjectStockClick5.view.attr.subjectItem
            index = this@ShortSubjectStockClick5.view.attr.index
        }
        // Navigation uses the view's pager, but the report uses the span's pager as its context.
        ReportUtils.reportItemAction(
            ctx = span.pager,
            name = "内容-个股",
            subjectItem = squareSubjectItem,
            extendData = HashMap<String, String>().apply {
                put("url_type", "gegu")
                put("url", (item as StockContentItem).symbol)
                // A null text is reported as an empty url_name, because the map only holds
                // non-null strings.
                put("url_name", item.text ?: "")
            },
        )
    }
}
