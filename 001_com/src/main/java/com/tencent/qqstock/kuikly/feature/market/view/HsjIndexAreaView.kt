/*
 * Shows a horizontal pager of five index rows, with a row of indicator bars beneath it. created()
 * fills tabItems with five entries. body() builds one screen-wide, 75-high page for each entry and
 * one indicator bar for each entry. When the pager reports a page change, the new index goes into
 * the observable currentIndex, and the bar at that position is drawn wider and darker than the
 * rest.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.PageList
import com.tencent.kuikly.core.views.View

class HsjIndexAreaView : ComposeView<HsjIndexAreaViewAttr, HsjIndexAreaViewEvent>() {

    /**
     * Its size sets both the number of pages and the number of indicator bars.
     */
    var tabItems: ObservableList<TabItem> by observableList()

    // 当前展示的index
    var currentIndex by observable(0)

    override fun created() {
        super.created()
        // Adds five entries, numbered 0 to 4 through TabItem.index.
        repeat(5) { i ->
            tabItems.add(TabItem().also {
                it.index = i
            })
        }
    }

    override fun createAttr(): HsjIndexAreaViewAttr {
        return HsjIndexAreaViewAttr()
    }

    override fun createEvent(): HsjIndexAreaViewEvent {
        return HsjIndexAreaViewEvent()
    }

    override fun body(): ViewBuilder {

        return {

            attr {
                flexDirectionColumn()
            }

            PageList {
                attr {
                    pageDirection(true)
                    // Each page is as wide as the page view, so one swipe moves exactly one item.
                    pageItemWidth(pagerData.pageViewWidth)
                    pageItemHeight(75f)
                    showScrollerIndicator(false)
                    keepItemAlive(true)
                }

                event {
                    pageIndexDidChanged {
                        // The payload is cast straight to JSONObject. optInt gives 0 when "index"
                        // is absent, which highlights the first bar.
                        val json = it as JSONObject
                        currentIndex = json.optInt("index")
                    }
                }

                // Builds one IndexItemSingleLine page for each tabItems entry.
                vfor({
                    tabItems
                }, { _ ->
                    IndexItemSingleLine {
                    }
                })

            }

            View {
                attr {
                    marginTop(3f)
                    marginBottom(8f)
                    height(3f)
                    allCenter()
                    flexDirectionRow()
                }

                tabItems.forEachIndexed { i, item ->
                    View {
                        attr {
                            borderRadius(16f)
                            margin(2f)
                            // Example: on the third page currentIndex is 2, so bar 2 is 14 by 4 in
                            // the darker color and the other four bars are 7 by 4.
                            if (i == currentIndex) {
                                size(14f, 4f)
                                backgroundColor(Color(0xFF98A0B3))
                            } else {
                                size(7f, 4f)
                                backgroundColor(Color(0xFFDCDFE6))
                            }
                        }
                    }
                }
            }

        }
    }
}
