/*
 * Renders the function-service section of search results: a header followed by one row per entry
 * in rowDatas, and nothing at all while rowDatas is empty. Each row gets its own items, the search
 * key, the section's shared expanded flag and the full function list. A row's expand callback
 * writes the flag back to the section attr and then calls updateData.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.module.TPReportModule

class WholeFunctionModuleView : QSBaseComposeView<WholeFunctionModuleViewAttr, WholeFunctionModuleViewEvent>() {
    override fun createAttr(): WholeFunctionModuleViewAttr {
        return newAttr()
    }

    override fun createEvent(): WholeFunctionModuleViewEvent {
        return newEvent()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            vif({ ctx.attr.rowDatas.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = "功能服务"
                        showTopDivider = ctx.attr.showTopDivider
                        marginBottom(ctx.scaleForDensity(12f))
                    }
                }
                vforIndex({ ctx.attr.rowDatas }) { row, index, _ ->
                    WholeFunctionModuleRow {
                        attr {
                            // Clearing before addAll makes the row's list hold exactly this row's
                            // items, rather than adding to what it held before if the block runs
                            // again.
                            rowData.clear()
                            rowData.addAll(row)
                            // Only the row at index 0 is marked first; rows 0, 1 and 2 give true,
                            // false and false.
                            isFirstRow = index == 0
                            searchKey = ctx.attr.searchKey
                            expanded = ctx.attr.expanded
                            allFuncList = ctx.attr.data
                        }
                        event {
                            expandBtnClicked {
                                // The click is reported only when the row is expanding; collapsing
                                // sends no event.
                                if(it) {
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("jichu.sousuoye.zonghetab.function_more_click")
                                }

                                // The flag is kept on the section attr and passed to every row, so
                                // all rows share one expanded state.
                                ctx.attr.expanded = it
                                ctx.attr.updateData()
                            }
                        }
                    }
                }
            }
        }
    }

    fun newAttr(): WholeFunctionModuleViewAttr {
        return WholeFunctionModuleViewAttr()
    }

    fun newEvent(): WholeFunctionModuleViewEvent {
        return WholeFunctionModuleViewEvent()
    }
}

/**
 * Adds a new WholeFunctionModuleView as a child of this container, configured by init.
 */
fun ViewContainer<*, *>.WholeFunctionModule(init: WholeFunctionModuleView.() -> Unit) {
    addChild(WholeFunctionModuleView(), init)
}
