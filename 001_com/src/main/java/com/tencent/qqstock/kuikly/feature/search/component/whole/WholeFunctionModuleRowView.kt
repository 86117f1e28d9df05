/*
 * Lays out one horizontal row of search function cells on the search home page's function module,
 * with every slot given equal flex width. After the cells it adds either an expand control, whose
 * click is passed to the row's event handler, or empty flexible views that pad the row to five
 * slots. Cells, the expand check and the padding all read the same row data, full function list
 * and first-row flag from the attributes.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchFunctionCell
import com.tencent.qqstock.kuikly.feature.search.component.SearchFunctionExpandView
import com.tencent.qqstock.kuikly.feature.search.model.SearchFuncViewType

/**
 * 搜索首页 - 功能模块 - 子Cell - 单个Row
 */
internal class WholeFunctionModuleRowView : QSBaseComposeView<WholeFunctionModuleRowViewAttr, WholeFunctionModuleRowViewEvent>() {

    override fun body(): ViewBuilder {
        val ctx = this
        return {

            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginBottom(ctx.scaleForDensity(12f))
            }

            // Cells are rebuilt from rowData, and each one gets flex 1 so that the row's slots
            // share its width equally.
            vforIndex({ ctx.attr.rowData }) { itemData, index, _ ->

                SearchFunctionCell {

                    attr {
                        funcList = ctx.attr.allFuncList
                        data = itemData
                        searchKey = ctx.attr.searchKey
                        viewType = SearchFuncViewType.TYPE_SEARCH_FUNC
                        // Only a function named exactly "REITs" is flagged, and any other name
                        // gives false.
                        isReits = itemData.functionName == "REITs"
                        flex(1f)
                    }
                }
            }

            // 如果当前列表大于attr中的数量，且是第一行，且该行的数量为4：则认为需要 添加
            // ”展开按钮”
            vif({
                (ctx.attr.allFuncList?.size ?: 0) > ctx.attr.rowData.size && ctx.attr.isFirstRow && ctx.attr.rowData.size == 4
            }) {
                // The button fills the fifth slot after the four cells. For example, with nine
                // functions in total, a first row of four shows it.
                SearchFunctionExpandView {
                    attr {
                        expanded = ctx.attr.expanded
                        flex(1f)
                    }

                    event {
                        expandBtnClicked {
                            // The click payload is passed on unchanged, and nothing happens if no
                            // handler is set.
                            ctx.event.expandBtnClickHandler?.invoke(it)
                        }
                    }
                }
            }
            // Padding count is 5 minus the row size, so three items get two placeholders. A row of
            // five or more gets none.
            velse {
                // 否则，保证cell水平铺满，需要添加独立的占位View
                // ”铺满的占位View”
                for (j in 0 until (5 - ctx.attr.rowData.size)) {
                    View {
                        attr {
                            flex(1f)
                        }
                    }
                }
            }
        }
    }

    override fun createAttr(): WholeFunctionModuleRowViewAttr {
        return WholeFunctionModuleRowViewAttr()
    }

    override fun createEvent(): WholeFunctionModuleRowViewEvent {
        return WholeFunctionModuleRowViewEvent()
    }
}

/**
 * Adds a new row view to this container, and init then sets its attributes and events.
 */
internal fun ViewContainer<*, *>.WholeFunctionModuleRow(init: WholeFunctionModuleRowView.() -> Unit) {
    addChild(WholeFunctionModuleRowView(), init)
}
