/*
 * Fills a conditional block with a SearchContentFooter styled by ctx.footerAttr(), followed by a
 * 24-unit density-scaled spacer. Tapping the footer tips jumps to an app location, then reports
 * one of two events chosen by the current item title.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class SearchFundFooterVif(
    private val ctx: CSearchFundView
) : ((ConditionView) -> Unit) {

    override fun invoke(vif: ConditionView) {

        // The spacer is added to this alias, so it sits after the footer as a sibling rather than
        // inside it.
        val footerParentView = vif
        vif.SearchContentFooter {
            attr {
                ctx.footerAttr()(this)
            }

            event {
                tipsClicked {
                    RouterJumpUtil.jumpTo(ctx.pager, "qqstock://GotoAppLocation", JSONObject().apply {
                        put("path", "hangqing/xuanji")
                    })
                    // Only an exact title match picks the second event; any other title, including
                    // an empty one, reports the xuanji-tab event.
                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
                        // 这里的判断依赖标题文案，假如以后文案修改，上报需同步修改
                        val eventName = if (ctx.attr.curItemConfig.title != "场内基金")
                            "jichu.sousuoye.fundtab.bottom_click_to_xuanjitab"
                        else
                            "jichu.sousuoye.fundtab.bottom_click_to_jjInner"
                        trackCustomEvent(eventName)
                    }
                }
            }
        }
        footerParentView.View {
            attr {
                height(ctx.scaleForDensity(24f))
            }
        }
    }
}
