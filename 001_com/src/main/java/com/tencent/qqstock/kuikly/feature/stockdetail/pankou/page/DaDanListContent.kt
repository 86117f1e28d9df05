/*
 * Builds the page's list with a summary header and tab bar first, then children chosen by
 * page.pageIndex (0 pankou, 1 dadan, 2 fenjia), the dadan rows, the lazily built fenjia rows,
 * empty views and a dadan load-more footer. The conditions are closures over page state, so
 * changing pageIndex or a display list changes which children appear.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 列表内容: 汇总头部、tab 栏, 以及按当前 tab 显示的盘口 / 大单 / 分价内容和大单底部加载更多 */
class DaDanListContent(private val page: FenJiaDaDanPage) : (ListView<*, *>) -> Unit {
    override fun invoke(list: ListView<*, *>) {
        // flex(1f) lets the list take the remaining space of its parent.
        list.attr { flex(1f) }
        page.buildSummaryHeader(list)
        page.buildTabBar(list)
        // Only one of these three headers is present at a time, and any pageIndex other than 0, 1
        // or 2 shows none.
        list.vif({ page.pageIndex == 0 }) { page.buildPankouContent(this) }
        list.velseif({ page.pageIndex == 1 }) { page.buildDaDanHeader(this) }
        list.velseif({ page.pageIndex == 2 }) { page.buildFenJiaHeader(this) }
        // There is no pageIndex check here, so one row is built for every entry in
        // dadanDisplayList whatever the current tab.
        list.vforIndex({ page.dadanDisplayList }) { deal, _, _ -> page.buildDaDanItem(this, deal) }
        list.vif({ page.pageIndex == 1 && page.dadanDisplayList.isEmpty() }) { page.buildDaDanEmptyView(this) }
        // 屏幕较高时一次加载更多条目
        list.vforLazy({ page.fenjiaDisplayList }, if (page.pagerData.pageViewHeight > 850f) 100 else 50) { item, index, count ->
            FenjiaItemLoopBuilder(page)(this, item, index, count)
        }
        list.vif({ page.pageIndex == 2 && page.fenjiaDisplayList.isEmpty() }) { page.buildFenjiaEmptyView(this) }
        // The footer exists only on tab 1 with at least one row, so an empty list shows the empty
        // view instead of load-more.
        list.vif({ page.pageIndex == 1 && page.dadanDisplayList.isNotEmpty() }) {
            FooterRefresh {
                ref(DaDanFooterRefBinder(page))
                attr {
                    allCenter()
                    height(page.scaleForDensity(44f))
                }
                event {
                    refreshStateDidChange(DaDanRefreshStateHandler(page))
                }
                View {
                    attr {
                        flexDirectionRow()
                        allCenter()
                    }
                    // IsDaDanRefreshing(page) decides whether DaDanLoadingCondition(page) adds its
                    // child ahead of the footer text.
                    vif(IsDaDanRefreshing(page), DaDanLoadingCondition(page))
                    addText {
                        attr {
                            text(page.dadanFooterRefreshText)
                            fontSize(page.scaleForView(14f))
                            color(page.theme.lightGray)
                            marginLeft(page.scaleForDensity(6f))
                        }
                    }
                }
            }
        }
    }
}
