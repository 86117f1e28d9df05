/*
 * Builds the content of the fund search else-if branch in three parts: a looped list of fund rows,
 * then one of two footers, then a bottom spacer. FundBranchCondition chooses the footer. When it
 * holds, FundFooterAttr supplies the footer attributes and FundTipsClick handles the tip tap.
 * Otherwise this block sets the footer text and its tap itself. Everything runs with
 * CSearchFundView as receiver, so curStocks and pager resolve against that view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.searchContentFooter
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * fileName SearchFundVelseifBlock
 * description 搜索基金velseif组件：列表、底部提示与底部留白
 */
internal class SearchFundVelseifBlock(private val view: CSearchFundView) : ((ConditionView) -> Unit){
    override fun invoke(conditionView: ConditionView) {
        with(view){
            conditionView.run {
                vforIndex(
                    FundLoopSource(view),
                    FundLoopRow(view),
                )
                vif (FundBranchCondition(view)) {
                    searchContentFooter {
                        attr(FundFooterAttr(view))
                        event {
                            tipsClicked(FundTipsClick(view))
                        }
                    }
                }
                velse {
                    searchContentFooter {
                        // From 50 curStocks upward the title shows the count, so 60 gives 仅展示 60
                        // 条搜索结果. Below 50, for example at 49, the title is 没有更多了.
                        attr {
                            //标题
                            info = if (curStocks.size >= 50){
                                "仅展示 ${curStocks.size} 条搜索结果"
                            } else {
                                "没有更多了"
                            }
                            //底部提示语
                            tips = "去基金首页，帮你有方法的选择基金"
                        }
                        event {
                            tipsClicked {
                                // Tapping the tip first routes to an in-app location through a
                                // JSON object carrying a path, then reports the click.
                                RouterJumpUtil.jumpTo(view.pager, "qqstock://GotoAppLocation", JSONObject().apply {
                                    put("path", "hangqing/xuanji")
                                })
                                view.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuoye.fundtab.bottom_click_to_xuanjitab",
                                )
                            }
                        }
                    }
                }
                // A spacer 24 high, scaled for screen density, comes after whichever footer is
                // shown.
                View {
                    attr {
                        height(view.scaleForDensity(24F))
                    }
                }
            }
        }
    }
}
