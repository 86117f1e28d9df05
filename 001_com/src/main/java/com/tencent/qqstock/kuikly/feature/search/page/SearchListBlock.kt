package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.component.SearchFunctionHistoryModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Builds the search result list inside a conditional branch; each vif block below renders only
 * while its condition on page returns true.
 */
internal class SearchListBlock(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.apply {
            this.List {
                /**
            C Search列表数据
             */
            attr(listAttr)
            event(listEvent(page))
            // The vif blocks are independent, so several sections can show at once, in the order
            // written here.
            vif(listCondition1(page)) {
                listContent1(page)
            }
            vif(listCondition2(page)) {
                listContent2(page)
            }
            vif(listCondition3(page)) {
                vifDivBlock1(page)
                vifDivBlock2(page)
                View {
                    attr(vifDivAttr(page))
                    event(vifDivEvent(page))
                    // Explicit this@View receivers attach these children to this View, not to the
                    // enclosing List.
                    this@View.vifDivBlock3(page)
                    this@View.vifDivBlock4(page)
                    this@View.View {
                        attr(vifDivAttr5(page))
                        event {
                            click { _ ->
                                page.routeToSearchAiDetailWithUsage("forceSend")
                                // The cast throws if the module registered under this name is not
                                // a TPReportModule.
                                val reportModule = page.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                                reportModule.trackCustomEvent(
                                    "jichu.ai_search.homepage_entry_btn_click",
                                    hashMapOf("contentId" to (page.getAiCurQuestion() ?: ""))
                                )
                            }
                        }
                        this@View.addText {
                            attr {
                                text("问元宝")
                                fontSize(page.scaleLimitedGear3(15.0f))
                                color(page.theme.red)
                                fontWeightMedium()
                            }
                        }
                    }
                }
            }
            /**
                C Search搜索历史Module模块
             */
            this.SearchFunctionHistoryModule {
                attr {
                    showTopDivider = true
                    historyFuncList = page.historyFuncList
                    inSearchFuncWhiteList = page.isInSearchFuncWhiteList
                }
            }
            vif(listCondition4(page)) {
                listContent4(page)
            }
                }
        }
    }

}
