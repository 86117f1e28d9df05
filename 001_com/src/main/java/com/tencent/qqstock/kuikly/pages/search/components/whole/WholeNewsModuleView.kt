/*
 * Renders the news section of the all-results search page from its attributes: a header, one news
 * cell per list entry, and a "more" footer. Cell clicks send click reports through SearchUtils and
 * the pager's report module. Footer clicks are passed to the event's footerClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchNewsCell
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils

class WholeNewsModuleView : QSBaseComposeView<WholeNewsModuleAttr, WholeNewsModuleEvent>() {
    override fun createAttr() = WholeNewsModuleAttr()

    override fun createEvent() = WholeNewsModuleEvent()

    override fun body(): ViewBuilder {
        // Keeps a reference to this view so the nested builder lambdas, which run with other
        // receivers, can still read attr, event and theme.
        val ctx = this
        return {
            attr { backgroundColor(ctx.theme.contentLayer) }
            // An empty news list hides the whole section, including the header and footer.
            vif({ ctx.attr.newsList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = "资讯"
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }
                vforIndex({
                    ctx.attr.newsList
                }) { item, index, _ ->
                    SearchNewsCell {
                        attr {
                            alignSelfStretch()
                            newsItem = item
                            // Only the last cell has no bottom divider; with three items, indexes
                            // 0 and 1 get one and index 2 does not.
                            showBottomDivider = index != ctx.attr.newsList.size - 1
                            input = ctx.attr.input
                        }
                        event {
                            click {
                                // Three reports are sent in order. The final one passes the news
                                // id, allNewsNum, the cell's zero-based index and the search
                                // input.
                                SearchUtils.reportItemClick(pager, item)
                                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("search_result_detail")
                                (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                                    "jichu.sousuoye.shangbao_click_detail",
                                    SearchUtils.buildReportParams(
                                        "searchModuleAllNews",
                                        "searchSceneAll",
                                        item.newsId,
                                        ctx.attr.allNewsNum,
                                        index,
                                        ctx.attr.input
                                    )
                                )
                            }
                        }
                    }
                }
                // Any non-zero hasNext shows the footer, not only 1.
                vif({ ctx.attr.hasNext != 0 }) {
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多资讯"
                            targetTabName = "资讯"
                        }
                        event {
                            // When no handler is set, the footer click is ignored.
                            footerClicked({
                                ctx.event.footerClickHandler?.invoke(it)
                            })
                        }
                    }
                }
            }
        }
    }
}
