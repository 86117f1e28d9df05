/*
 * Builds the search page's scroller content from CSearchPage state. Attributes and events come
 * from page-level helper blocks. A vif/velse pair picks one of two branches. A further conditional
 * section adds a View and a hotStocks list, whose item clicks are reported through the page's
 * report module.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.hotStocks
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * `ScrollerConditionBlock`
 *
 * @description
 * Scroller 条件渲染：
 * 1. 在 Scroller 中按条件构建各个分支。
 * 2. 构建 hotStocks 子组件，并上报热门股票点击。
 *
 */
internal class ScrollerConditionBlock(private val page: CSearchPage) : Function1<ConditionView, Unit> {

    override fun invoke(conditionView: ConditionView) {
        conditionView.Scroller {
            attr {
                scrollerAttrBlock(page)
            }
            event {
                scrollerEventBlock(page)
            }
            // When scrollerEmptyCondition returns true, only the empty block is built; otherwise
            // the velse below builds the error block instead.
            vif({ scrollerEmptyCondition(page) }) {
                scrollerEmptyBlock(page)
            }
            velse {
                scrollerErrorBlock(page)
            }
            // This vif is separate from the pair above, so this section depends only on
            // scrollerLoadingCondition, whichever of the two branches above was built.
            vif({ scrollerLoadingCondition(page) }) {
                View {
                    vifDivBlock(page)
                }
                hotStocks {
                    attr {
                        hotStocksAttrBlock(page)
                    }
                    event {
                        // The report module is looked up again on every click, and the cast fails
                        // if the module acquired under that name is not a TPReportModule.
                        stockItemClickedCallBackEvent { stock, index ->
                            val report = page.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                            // Both values are sent as strings, so index 2 becomes "2" under
                            // position, and stockid carries the stock's code unchanged.
                            val pars = HashMap<String, String>().apply {
                                put("position", index.toString())
                                put("stockid", stock.stockCode)
                            }
                            report.trackCustomEvent("jichu.sousuo_jieguoye.all_hotsearch_click", pars)
                        }
                    }
                }

            }
        }
    }

}
