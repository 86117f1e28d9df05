/*
 * Builds a demo list of rows, each showing the latest visibility event it received. The rows are
 * created once in created(), with alternating backgrounds. Each row's event handlers write
 * willAppear, didAppear, willDisappear or didDisappear into the item's lifeCycleTitle, and the
 * second text of the row shows that value.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.didDisappear
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.app.RouterNavigationBar
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 列表演示页（注册名 "ListViewDemoPage"）：每行显示标题和该行最近一次的出现/消失事件
 */
class ListViewDemoPage : BasePager() {

    internal var dataList by observableList<ListItem>()
        private set

    override fun created() {
        super.created()
        // index is zero-based, so titles run from 第1行 to 第50行; even indexes get white and odd
        // indexes get the second colour.
        repeat(ITEM_COUNT) { index ->
            dataList.add(ListItem().apply {
                title = "第${index + 1}行"
                // Rows alternate between two background colours.
                bgColor = if (index % 2 == 0) Color.WHITE else Color(0xFFF5F6FAL)
            })
        }
    }

    override fun body(): ViewBuilder {
        // Captured so the builder closures reach the page's dataList rather than a DSL receiver.
        val ctx = this
        return {
            attr {
                backgroundColor(Color.WHITE)
            }
            addChild(RouterNavigationBar()) {
                attr {
                    title = "ListViewDemoPage"
                    backDisable = false
                }
            }
            List {
                attr {
                    flex(1f)
                }
                // Each ListItem becomes one 60-high row; reading dataList through a lambda lets
                // list changes re-render the rows.
                vfor({ ctx.dataList }) { item ->
                    View {
                        attr {
                            height(60f)
                            paddingLeft(16f)
                            flexDirectionRow()
                            alignItemsCenter()
                            backgroundColor(item.bgColor)
                        }
                        event {
                            // Only the latest event is kept, so a row that scrolls out and back in
                            // shows whichever event fired last.
                            willAppear { item.lifeCycleTitle = "willAppear" }
                            didAppear { item.lifeCycleTitle = "didAppear" }
                            willDisappear { item.lifeCycleTitle = "willDisappear" }
                            didDisappear { item.lifeCycleTitle = "didDisappear" }
                        }
                        addText {
                            attr {
                                text(item.title)
                                fontSize(16f)
                            }
                        }
                        addText {
                            attr {
                                marginLeft(12f)
                                text(item.lifeCycleTitle)
                                fontSize(12f)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Fixed number of rows that created() generates.
         */
        private const val ITEM_COUNT = 50
    }
}
