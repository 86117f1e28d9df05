/*
 * Builds one entry of the search-all result list by turning its group key into a module component,
 * with data and callbacks taken from the shared CSearchAllView. As the body of a vfor loop, it
 * receives each group string and its position. The position sets the top divider on the inline
 * branches and is passed to the view's content builders. Some groups are set up inline here, while
 * others hand their setup to helper methods on the view. Footer clicks on the fund and user
 * modules switch the search page to the matching tab and send a tracking event.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.searchResultEmptyFeedback
import com.tencent.qqstock.kuikly.feature.search.component.whole.correctModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.wholeFunctionModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.wholeNewsModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.wholeStockModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.wholeUserModule
import com.tencent.qqstock.kuikly.feature.search.component.whole.wholeXuanGuModule
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.module.TPReportModule

/** vfor 循环主体，按 group 类型分发到对应模块子组件。 */
internal class SearchAllLoopBody(
    private val view: CSearchAllView,
) : (LoopDirectivesView<String>, String, Int, Int) -> Unit {

    /**
     * A group string that matches no branch adds no child view, because this when has no else
     * branch.
     */
    override fun invoke(vforIndex: LoopDirectivesView<String>, group: String, index: Int, second: Int) {
        when (group) {
            "relatedETF" -> vforIndex.wholeStockModule(        // 关联ETF
                content = view.relatedEtfContent(index),
            )
            "fund" -> vforIndex.wholeStockModule {             // 场外基金
                // Passes the created fund module back to the view through fundModuleRef.
                ref { view.fundModuleRef = it }
                attr {
                    // Index 0 is the topmost entry, so it has no divider above it, while index 2,
                    // for example, shows one.
                    showTopDivider = index > 0
                    title = "场外基金"
                    // The list and both counts come from the view's fund fields, so the shared
                    // stock module displays funds here.
                    stockList = view.fundList
                    maxStockNum = view.maxFundNum
                    allStockNum = view.allFundNum
                    searchView = view
                    input = view.preSearchKey
                    moduleName = "searchModuleAllFund"
                    isGuessPreferredScene = false
                }
                event {
                    // Switches to the Fund tab. If searchPage is null, the jump is skipped but the
                    // tracking event below is still sent.
                    footerClicked {
                        view.getViewAttr().searchPage?.jumpToTab(
                            inputTab = SearchTabEnum.Fund.tabName
                        )
                        // Reports the click through the module registered as
                        // KuiklyBridgeReportModule and attaches the current search text.
                        pager.acquireModule<TPReportModule>(
                            "KuiklyBridgeReportModule"
                        ).trackCustomEvent(
                            ekey = "jichu.sousuoye.zonghetab.view_more_fund_click",
                            customParams = hashMapOf("searchText" to view.preSearchKey)
                        )
                    }
                }
            }
            "stock" -> vforIndex.wholeStockModule(             // 股票
                content = view.stockContent(index),
            )
            "user" -> vforIndex.wholeUserModule {              // 用户
                attr {
                    // Applies the same divider rule as the fund branch: no divider at index 0.
                    showTopDivider = index > 0
                    userList = view.userList
                    maxUserNum = view.maxUserNum
                    allUserNum = view.allUserNum
                    searchView = view
                    input = view.preSearchKey
                }
                event {
                    footerClicked {
                        // Switches to the User tab, with the same null handling as the fund
                        // footer, then reports its own event key.
                        view.getViewAttr().searchPage?.jumpToTab(
                            inputTab = SearchTabEnum.User.tabName
                        )
                        pager.acquireModule<TPReportModule>(
                            "KuiklyBridgeReportModule"
                        ).trackCustomEvent(
                            ekey = "jichu.sousuoye.zonghetab.view_more_user_click",
                            customParams = hashMapOf("searchText" to view.preSearchKey)
                        )
                    }
                }
            }
            "sector" -> vforIndex.wholeStockModule {           // 板块
                // The sector module's ref, attr and event setup all come from view helpers. Only
                // attr receives the loop index.
                ref(view.sectorRef())
                attr(view.sectorAttr(index))
                event(view.sectorEvent())
            }
            "news" -> vforIndex.wholeNewsModule(               // 新闻
                content = view.newsContent(index),
            )
            "ai" -> vforIndex.searchResultEmptyFeedback {      // AI
                // The ai group reuses the empty-result feedback component, which gets the AI data
                // and the view's flag for showing the AI part on its own.
                attr {
                    showTopDivider = index > 0
                    input = view.preSearchKey
                    isShowAiSinglePart = view.isShowAiSingleModule
                    aiData = view.aiData
                }
            }
            "correct" -> vforIndex.correctModule(              // 纠错
                content = view.correctContent(index),
            )
            "function" -> vforIndex.wholeFunctionModule(       // 功能
                content = view.functionContent(index),
            )
            "rank" -> vforIndex.wholeStockModule(              // 排行榜
                content = view.rankContent(index),
            )
            "xuangu" -> vforIndex.wholeXuanGuModule(           // 选股
                content = view.xuanGuContent(index),
            )
        }
    }
}
