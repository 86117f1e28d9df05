/*
 * Shows a titled block of feature entries laid out four per row. viewWillLoad copies the attribute
 * list into an observable list and works out the row count. body then draws a header with the
 * title, followed by one row child per group of four, each given its own slice. In the shown code,
 * only viewWillLoad reads funcList, so the list must be set before the view loads.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.min

/**
 * 全部功能分组组件
 */
class SearchAllFuncListModuleView : QSBaseComposeView<SearchAllFuncListModuleViewAttr, SearchAllFuncListModuleViewEvent>() {

    private var tabFuncList by observableList<SearchFuncBean>()

    private var rowCnt by observable(0)

    override fun viewWillLoad() {
        super.viewWillLoad()
        // A null or empty list returns here, leaving no entries and zero rows, so only the title
        // header is drawn.
        val list = attr.funcList?.takeIf { it.isNotEmpty() } ?: return
        tabFuncList.clear()
        tabFuncList.addAll(list)
        // 每行固定 4 个功能项，不足一行按一行计算
        val itemCount = 4
        // This is a rounded-up division: for example, 9 entries give 9 / 4 = 2, plus 1 for the
        // remainder, making 3 rows.
        rowCnt = tabFuncList.size / itemCount + if (tabFuncList.size % itemCount == 0) 0 else 1
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            View {
                attr {
                    height(ctx.scaleForDensity(45f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleForDensity(15f))
                    backgroundColor(ctx.theme.contentLayer)
                }
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleWithGear3(15f))
                        color(ctx.theme.heavyGray)
                        fontWeightMedium()
                    }
                }
            }
            (0 until ctx.rowCnt).forEach { i ->
                searchAllFuncListModuleRow {
                    attr {
                        // Row i takes entries from index 4i up to 4i+4, capped at the list size,
                        // so with 9 entries the last row gets only index 8. The 4 here must match
                        // itemCount.
                        rowList = ctx.tabFuncList.subList(i * 4, min((i + 1) * 4, ctx.tabFuncList.size))
                    }
                }
            }
        }
    }

    override fun createAttr(): SearchAllFuncListModuleViewAttr = SearchAllFuncListModuleViewAttr()

    override fun createEvent(): SearchAllFuncListModuleViewEvent = SearchAllFuncListModuleViewEvent()
}

/**
 * Adds the view as a child and runs init to set its attributes.
 */
fun ViewContainer<*, *>.SearchAllFuncListModule(init: SearchAllFuncListModuleView.() -> Unit) {
    addChild(SearchAllFuncListModuleView(), init)
}
