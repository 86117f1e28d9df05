/*
 * Renders one horizontal row of the default function module from the attribute's rowList. Each
 * bean becomes a SearchFunctionCell with equal flex. When there are fewer than four beans, blank
 * flex views pad the row so each cell keeps a quarter of the width. Nothing is drawn inside the
 * row when rowList is null or empty. The extension function at the end adds such a row to any
 * container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.model.SearchFuncViewType

/*
 * @Description: 默认功能模块里的一行 view
 */
class SearchAllFuncListModuleRowView : QSBaseComposeView<SearchAllFuncListModuleRowViewAttr, SearchAllFuncListModuleRowViewEvent>() {

    override fun createAttr() = SearchAllFuncListModuleRowViewAttr()

    override fun createEvent() = SearchAllFuncListModuleRowViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                flexDirectionRow()
                alignItemsCenter()
                marginTop(ctx.scaleForDensity(12f))
                marginBottom(ctx.scaleForDensity(12f))
            }

            // 显示一行功能
            vif({ ctx.attr.rowList?.isNotEmpty() }) {
                // The `!!` holds only because the enclosing vif shows this block just while
                // rowList is non-empty.
                for (i in 0 until ctx.attr.rowList!!.size) {
                    SearchFunctionCell {
                        attr {
                            data = ctx.attr.rowList!![i]
                            viewType = SearchFuncViewType.TYPE_ALL_FUNC
                            flex(1f)
                        }
                    }
                }

                //一行最多四格，如果小于4，添加空白占位
                vif({ ctx.attr.rowList!!.size < 4 }) {
                    // Fills the free slots, for example 3 beans give 4 - 3 = 1 blank view; with
                    // four or more beans no padding is added.
                    for (i in 0 until 4 - ctx.attr.rowList!!.size) {
                        View { attr { flex(1f) } }
                    }
                }
            }
        }
    }

}

fun ViewContainer<*, *>.searchAllFuncListModuleRow(init: SearchAllFuncListModuleRowView.() -> Unit) {
    addChild(SearchAllFuncListModuleRowView(), init)
}
