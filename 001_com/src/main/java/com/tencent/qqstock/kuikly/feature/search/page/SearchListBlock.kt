/*
 * Builds the search page's scrolling list inside a condition view. The list attributes and the
 * scroll binding come first, then an ad banner, the history stocks, an AI entry, the
 * function-history module and hot stocks. Children are added in this order, which is also their
 * order on screen. Each optional section sits behind a vif predicate built from the page, so it
 * appears only while that predicate holds. Every builder reads from the same CSearchPage.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.component.SearchFunctionHistoryModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchListBlock(private val page: CSearchPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.apply {
            this.List {
                /**
            C Search列表数据
             */
            attr(CSearchPageListAttr)
            event(ScrollEventBinder(page))
            vif(HasAdInfoCondition(page)) {
                AdBannerVif(page)(this)
            }
            vif(HasHistoryStockCondition(page)) {
                SearchHistoryBlockBuilder(page)(this)
            }
            // The AI entry is a divider, a title and a tappable row holding the question, a spacer
            // and a badge.
            vif(AiEntryVisibility(page)) {
                View(AiEntryDivider(page))
                View(AiEntryTitle(page))
                View {
                    attr(AiEntryRowAttr(page))
                    event(AiEntryRowEvent(page))
                    this@View.View(AiEntryQuestion(page))
                    this@View.View(AiEntrySpacer(page))
                    this@View.View {
                        attr(AiEntryBadgeAttr(page))
                        event {
                            // Tapping the badge first routes to the AI detail with usage
                            // "forceSend". It then reports the click with the current question as
                            // contentId, or an empty string when there is none.
                            click { _ ->
                                page.routeToSearchAiDetailWithUsage("forceSend")
                                // A plain cast is used, so the module registered under this name
                                // must be a TPReportModule.
                                val reportModule = page.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                                reportModule.trackCustomEvent(
                                    "jichu.ai_search.homepage_entry_btn_click",
                                    hashMapOf("contentId" to (page.aiCurQuestion ?: ""))
                                )
                            }
                        }
                        this@View.addText {
                            attr {
                                text("问元宝")
                                // The font size is scaled through scaleLimitedGear3, and the
                                // colour follows the page theme.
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
                // This module has no vif guard, so it is always shown, with its top divider on.
                attr {
                    showTopDivider = true
                    historyFuncList = page.historyFuncList
                    isInSearchFuncWhiteList = page.isInSearchFuncWhiteList
                }
            }
            vif(HasHotStocks(page)) {
                HotStocksVif(page)(this)
            }
                }
        }
    }

}
