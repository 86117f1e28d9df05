/*
 * Renders a tappable row with an icon and the origin's title, shown on up to two lines; tapping it
 * logs a custom event and opens a detail page. The icon comes from getIconUrl, chosen by
 * resourceText. goToNewsPage picks a page type from the origin's news_type, special_type and type,
 * and may shorten the id. openByType then builds a JSONObject with p_key and p_url and passes it
 * to SubjectJumpUtils.jumpToUrl with the same scheme every time. attr.subjectItem is lateinit, so
 * it must be set before body runs or a tap arrives.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

internal class SubjectLinkView : QSBaseComposeView<SubjectLinkViewAttr, SubjectLinkViewEvent>() {

    override fun createAttr(): SubjectLinkViewAttr {
        return SubjectLinkViewAttr()
    }

    override fun createEvent(): SubjectLinkViewEvent {
        return SubjectLinkViewEvent()
    }

    /**
     * Compares resourceText against two fixed labels to pick an icon file under one shared prefix;
     * any other value, including null or empty, falls back to the news icon.
     */
    fun getIconUrl(): String {
        val url = "https://assets.example/dlomg/istock/fimg/otherSource-"
        if (attr.subjectItem.resourceText == "公告") {
            return "${url}notice-min.png"
        } else if (attr.subjectItem.resourceText == "研报") {
            return "${url}yanbao.png"
        } else {
            return "${url}news-min.png"
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            addRow {
                attr {
                    paddingLeft(ctx.scaleForDensity(8f))
                    paddingRight(ctx.scaleForDensity(20f))
                    flex(1f)
                    alignItemsCenter()
                }
                event {
                    // The click is bound on the whole row, so tapping either the icon or the title
                    // navigates.
                    click {
                        ctx.goToNewsPage()
                    }
                }
                addImage {
                    attr {
                        src(ctx.getIconUrl())
                        size(ctx.scaleLimitedGear5(44f), ctx.scaleLimitedGear5(44f))
                        borderRadius(ctx.scaleForDensity(4f))
                    }
                }
                addText {
                    attr {
                        marginLeft(ctx.scaleForDensity(8f))
                        fontSize(ctx.scaleWithGear5(14f))
                        flex(1f)
                        // A null title shows as empty text rather than failing.
                        text(ctx.attr.subjectItem.origin.title ?: "")
                        lines(2)
                        color(ctx.theme.icon2)
                    }
                }
            }
        }
    }

    private fun goToNewsPage() {
        // The event is tracked on every tap, even when news_id is null or blank and no page opens.
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("comment_goNewsPage")
        // Branch order decides the target: news_type "27" is checked first and wins over
        // special_type "2", which in turn wins over type "3".
        if (!attr.subjectItem.origin.news_id.isNullOrBlank()) {
            if (attr.subjectItem.origin.news_type == "27") {
                // The non-null assertion holds because null and blank ids were rejected above.
                var newsId = attr.subjectItem.origin.news_id!!
                if (attr.subjectItem.origin.type == "3") {
                    // Only the third underscore-separated part is kept: "a_b_c_d" splits into four
                    // parts and becomes "c", while "a_b" has two parts and stays as is.
                    if (newsId.split("_").size > 2) {
                        newsId = attr.subjectItem.origin.news_id!!.split("_")[2]
                    }
                }
                openByType("aiFinancialReport", newsId)
            } else if (attr.subjectItem.origin.special_type == "2") {
                val newsId = attr.subjectItem.origin.news_id!!
                openByType("morningReport", newsId)
            } else if (attr.subjectItem.origin.type == "3") {
                var newsId = attr.subjectItem.origin.news_id!!
                if (newsId.split("_").size > 2) {
                    newsId = attr.subjectItem.origin.news_id!!.split("_")[2]
                }
                // news_type "2" or "18" opens the om page and any other value opens the news page,
                // using the shortened id.
                if (attr.subjectItem.origin.news_type == "2" || attr.subjectItem.origin.news_type == "18") {
                    openByType("om", newsId)
                } else {
                    openByType("news", newsId)
                }
            } else {
                // Same om/news split as above, but the full id is kept.
                val newsId = attr.subjectItem.origin.news_id!!
                if (attr.subjectItem.origin.news_type == "2" || attr.subjectItem.origin.news_type == "18") {
                    openByType("om", newsId)
                } else {
                    openByType("news", newsId)
                }
            }
        }
    }

    /**
     * Any type other than the three named ones, including "news", takes the else branch.
     */
    fun openByType(type: String, newsid: String) {
        when(type) {
            "om" -> {
                val params = JSONObject()
                params.put("p_key", "com.tencent.shy.news_om_zixuangu")
                params.put("p_url", "content-newsDetail?id=$newsid")
                SubjectJumpUtils.jumpToUrl(getPager(), "qqstock://SHY", params)
            }
            "morningReport" -> {
                val params = JSONObject()
                params.put("p_key", "com.tencent.shy.news_morning_report")
                params.put("p_url", "index?id=$newsid")
                SubjectJumpUtils.jumpToUrl(getPager(), "qqstock://SHY", params)
            }
            "aiFinancialReport" -> {
                val params = JSONObject()
                params.put("p_key", "com.tencent.shy.ai_financial_report")
                params.put("p_url", "index?id=$newsid")
                SubjectJumpUtils.jumpToUrl(getPager(), "qqstock://SHY", params)
            }
            else -> {
                val params = JSONObject()
                params.put("p_key", "com.tencent.shy.news_zixuangu")
                // Only this default route adds a pathname query parameter after the id.
                params.put("p_url", "index?id=$newsid&pathname=community_square_entry")
                SubjectJumpUtils.jumpToUrl(getPager(), "qqstock://SHY", params)
            }
        }
    }
}
