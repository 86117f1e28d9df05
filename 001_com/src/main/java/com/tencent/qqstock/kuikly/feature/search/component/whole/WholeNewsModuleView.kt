/*
 * Renders the news section of an all-results search page. Nothing shows unless the attribute news
 * list has items; then it shows a header, one cell per news item and, when more results exist, a
 * footer. A cell click opens the news detail, passes the news id to an optional handler and sends
 * a tracking event. A footer click forwards the footer's tab name and then fires the optional more
 * handler.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.search.component.SearchNewsCell
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

class WholeNewsModuleView : QSBaseComposeView<WholeNewsModuleAttr, WholeNewsModuleEvent>() {
    override fun createAttr(): WholeNewsModuleAttr = WholeNewsModuleAttr()
    override fun createEvent(): WholeNewsModuleEvent = WholeNewsModuleEvent()

    override fun body(): ViewBuilder {
        // Keeps a reference to this view, because inside the nested builder lambdas the receiver
        // is the child being built.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }

            // The header, the cells and the footer all sit inside this check, so an empty list
            // renders only the background.
            vif({ ctx.attr.newsList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = "资讯"
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }

                vforIndex({ ctx.attr.newsList }) { item: SearchNewsBean.NewsItemData, index: Int, _: Int ->
                    SearchNewsCell {
                        attr {
                            alignSelfStretch()
                            newsItem = item
                            // Every cell except the last gets a divider; with 3 items, indices 0
                            // and 1 show one and index 2 does not.
                            showBottomDivider = (index != ctx.attr.newsList.size - 1)
                            input = ctx.attr.input
                            accessibility("newsTitle")
                            debugName("newsTitle")
                        }
                        event {
                            click {
                                SearchUtils.openNewsDetail(pager, item)
                                // A null newsId reaches the handler as an empty string.
                                ctx.event.newsClickHandler?.invoke(item.newsId ?: "")
                                // The report module is fetched by its registered name on each
                                // click, and its event params include the total news count and the
                                // cell index.
                                val tpRepo = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                tpRepo.trackCustomEvent(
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

                vif({ ctx.attr.hasNext }) {
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多资讯"
                            targetTabName = "资讯"
                        }
                        event {
                            footerClicked { tabName ->
                                ctx.event.footerClickHandler?.invoke(tabName)
                                ctx.event.moreClickHandler?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds the view as a child of any container; init sets its attr and event.
 */
fun ViewContainer<*, *>.WholeNewsModuleView(init: WholeNewsModuleView.() -> Unit) {
    addChild(WholeNewsModuleView(), init)
}
