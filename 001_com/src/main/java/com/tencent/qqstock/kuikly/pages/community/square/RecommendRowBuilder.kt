/*
 * Builds the action row above the recommended-user list: a leading label, a fans-list link, a
 * blank, then a refresh text and an icon. The fans-list tap jumps to another page through
 * SubjectJumpUtils and logs a custom event, while both refresh targets ask the owning
 * RecommendFriendsView for another batch of users. Row and text styling come from attribute
 * classes that read scale and theme from that same view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView
/**
 * 列表上方操作行构建器
 */
internal class RecommendRowBuilder(
    private val ctx: RecommendFriendsView,
) : ((DivView) -> Unit) {
    override fun invoke(row: DivView) {
        row.attr(RecommendRowAttr(ctx))
        with(row) {
            addText {
                attr(RecommendRowLeadingText(ctx))
            }
            addText {
                attr(FansListTextAttr(ctx))
                event {
                    click {
                        // Opens the fans list: the JSON carries a page key and a relative URL
                        // whose source value, recommendArea, marks this area as the entry point.
                        SubjectJumpUtils.jumpToUrl(
                            ctx.pager,
                            "qqstock://SHY",
                            JSONObject().apply {
                                put("p_key", "com.tencent.shy.message")
                                put("p_url", "index?componment=FansList&source=recommendArea")
                            }
                        )
                        (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                            .trackCustomEvent("shequguangchang_recomment_list_tap")
                    }
                }
            }
            addBlank {
            }
            // 换一批
            addText {
                attr {
                    text("换一批")
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleWithGear5(14f))
                }
                event {
                    click {
                        ctx.getRecommendUsers()
                    }
                }
            }
            // This glyph from the icon font repeats the refresh handler, so tapping either the
            // text or the icon requests a new batch.
            addText {
                attr {
                    fontFamily("QQStockIcon")
                    marginLeft(ctx.scaleForDensity(2.5f))
                    text("\ue614")
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleWithGear5(13f))
                }
                event {
                    click {
                        ctx.getRecommendUsers()
                    }
                }
            }
        }
    }
}
