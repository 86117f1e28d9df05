/*
 * Builds the market list's children and wires them to HsjMainListView, which holds the refs, the
 * refresh text and the data callbacks. Scroll events ask that view for more data near the bottom,
 * and the pull-to-refresh header reloads through requestCurList. Sections are added in a fixed
 * order that is also their on-screen order.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.views.Hover
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ListContent(private val listView: HsjMainListView) : (ListView<*, *>) -> Unit {
    override fun invoke(list: ListView<*, *>) {
        list.ref {
            // Stores the list's ref on the shared view so other code can reach the list.
            listView.listViewRef = it
        }

        list.attr {
            width(1000f)
            flex(1f)
        }

        list.event {
            didScroll {
                // Loads more once the visible bottom is within 100 units of the content end. For
                // example, with content height 2000, frame height 800 and offset 1150, the bottom
                // sits at 1950, which is past 1900. A content height of zero is skipped. Every
                // scroll event inside that zone triggers the call again.
                if (it.contentSize.height > 0 && it.contentOffset.y + it.frame.height > it.contentSize.height - 100) {
                    listView.requestMoreData()
                }
            }
        }
        list.Refresh {
            ref {
                listView.refreshRef = it
            }
            attr {
                height(50f)
                allCenter()
            }
            event {
                refreshStateDidChange {
                    when (it) {
                        RefreshViewState.IDLE -> {
                            listView.refreshText = "下拉刷新"
                        }

                        RefreshViewState.PULLING -> {
                            listView.refreshText = "松手即可刷新"
                        }

                        RefreshViewState.REFRESHING -> {
                            listView.refreshText = "正在刷新"
                            // The header stays in REFRESHING until this callback runs. endRefresh
                            // is reached only when the ref's view is non-null.
                            listView.requestCurList {
                                listView.refreshRef.view?.endRefresh()
                                listView.refreshText = "刷新成功"
                            }
                        }

                        else -> {}
                    }
                }
            }
            addText {
                attr {
                    color(Color.a())
                    text(listView.refreshText)
                }
            }
        }

        list.hsjIndexArea { }

        list.hsMarketInterpretation { }

        list.View {
            attr {
                backgroundColor(Color(0xfff5f6fa))
                height(6f)
            }
        }

        list.hsDaPanAnalyze {
            ref {
                listView.hsDaPanAnalyzeRef = it
            }
        }

        list.hsDaXin { }

        list.hsStockYiDong {
            stockCodes = listView.hotStockCallback
        }

        // Hover blocks are placed before the hot block, the ETF section and the final section, so
        // reordering these calls changes which header comes before which section.
        list.Hover(hoverFirstBlock())

        list.hsHotBlock(hsHotBlockContent())

        list.Hover(hoverSecondBlock())

        list.hsEtf(hsEtfContent())

        list.Hover(hoverThirdBlock(listView))

        list.a({ listView.loopCount }, 50, loopItem(listView))

    }

}
