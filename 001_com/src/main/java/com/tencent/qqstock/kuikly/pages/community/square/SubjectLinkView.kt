package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row

class SubjectLinkView : QSBaseComposeView<SubjectLinkViewAttr, SubjectLinkViewEvent>() {
    override fun createAttr(): SubjectLinkViewAttr {
        return SubjectLinkViewAttr()
    }

    override fun createEvent(): SubjectLinkViewEvent {
        return SubjectLinkViewEvent()
    }

    /**
     * Any resourceText other than the two matched strings, null included, gets the default icon.
     */
    fun getIconUrl(): String {
        return when {
            attr.subjectItem.resourceText == "公告" -> "https://static.example/dlomg/istock/fimg/otherSource-notice-min.png"
            attr.subjectItem.resourceText == "研报" -> "https://static.example/dlomg/istock/fimg/otherSource-yanbao.png"
            else -> "https://static.example/dlomg/istock/fimg/otherSource-news-min.png"
        }
    }

    /**
     * Any type other than "om", "aiFinancialReport" or "morningReport" falls to the default entry.
     * reportAndJump passes "news" for that case, and only the default entry adds a pathname tag to
     * p_url.
     */
    fun openSubjectPage(type: String, newsid: String) {
        when(type) {
            "om" -> {
                SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", JSONObject().apply {
                    put("p_key", "com.tencent.shy.news_om_zixuangu")
                    put("p_url", "content-newsDetail?id=$newsid")
                })
            }
            "aiFinancialReport" -> {
                SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", JSONObject().apply {
                    put("p_key", "com.tencent.shy.ai_financial_report")
                    put("p_url", "index?id=$newsid")
                })
            }
            "morningReport" -> {
                SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", JSONObject().apply {
                    put("p_key", "com.tencent.shy.news_morning_report")
                    put("p_url", "index?id=$newsid")
                })
            }
            else -> {
                SubjectJumpUtils.jumpToUrl(pager, "qqstock://SHY", JSONObject().apply {
                    put("p_key", "com.tencent.shy.news_zixuangu")
                    put("p_url", "index?id=$newsid&pathname=community_square_entry")
                })
            }
        }
    }

    /**
     * The event is tracked on every tap, even when news_id is null or blank and no page opens. The
     * branches are tested in order: news_type "27", then special_type "2", then type "3", then the
     * rest. So an item with news_type "27" and special_type "2" opens the AI financial report.
     */
    private fun reportAndJump() {
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("comment_goNewsPage")
        if(!attr.subjectItem.origin.news_id.isNullOrBlank()) {
            if(attr.subjectItem.origin.news_type == "27") {
                var newsid = attr.subjectItem.origin.news_id!!
                // Within the "27" branch, the id is only cut down when type is also "3"; otherwise
                // the whole news_id is used.
                if(attr.subjectItem.origin.type == "3") {
                    // ids of this type carry the article id in their third "_" segment
                    if(newsid.split("_").size > 2){
                        newsid = attr.subjectItem.origin.news_id!!.split("_")[2]
                    }
                }
                openSubjectPage("aiFinancialReport", newsid)
            } else if(attr.subjectItem.origin.special_type == "2") {
                val newsid = attr.subjectItem.origin.news_id!!
                openSubjectPage("morningReport", newsid)
            } else if(attr.subjectItem.origin.type == "3") {
                var newsid = attr.subjectItem.origin.news_id!!;
                if(newsid.split("_").size > 2){
                    newsid =  attr.subjectItem.origin.news_id!!.split("_")[2]
                }
                // A news_type of "2" or "18" opens the om page; any other value, null included,
                // opens the default news page.
                if(attr.subjectItem.origin.news_type == "2" || attr.subjectItem.origin.news_type == "18") {
                    openSubjectPage("om", newsid)
                } else {
                    openSubjectPage("news", newsid)
                }
            } else {
                val newsid = attr.subjectItem.origin.news_id!!;
                if(attr.subjectItem.origin.news_type == "2" || attr.subjectItem.origin.news_type == "18") {
                    openSubjectPage("om",newsid)
                } else {
                    openSubjectPage("news", newsid)
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // flex(1f) lets the row fill the free width, and the click handler makes the whole row
            // the tap target.
            Row {
                attr {
                    paddingLeft(ctx.scaleForDensity(8f))
                    paddingRight(ctx.scaleForDensity(20f))
                    flex(1f)
                    alignItemsCenter()
                }
                event {
                    click {
                        ctx.reportAndJump()
                    }
                }
                addImage {
                    attr {
                        src(ctx.getIconUrl())
                        // The icon is scaled with the limited gear, while the padding and corner
                        // radius scale by density only.
                        size(ctx.scaleLimitedGear5(44f), ctx.scaleLimitedGear5(44f))
                        borderRadius(ctx.scaleForDensity(4f))
                    }
                }
                addText {
                    attr {
                        marginLeft(ctx.scaleForDensity(8f))
                        fontSize(ctx.scaleWithGear5(14f))
                        flex(1f)
                        // A null title shows as empty text, and lines(2) caps longer titles at two
                        // lines.
                        text(ctx.attr.subjectItem.origin.title ?: "")
                        lines(2)
                        color(ctx.theme.icon2)
                    }
                }
            }

        }
    }
}
