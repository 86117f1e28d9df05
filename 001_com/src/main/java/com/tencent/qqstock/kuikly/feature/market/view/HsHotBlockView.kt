/*
 * Renders a fixed market summary strip: a horizontal row of three HsCommonBlockItem cells, each
 * given a hard-coded sector name, percentage and caption, separated by thin grey vertical
 * dividers, with a 6-unit pale band beneath the row. No data is read from the attr, so the content
 * is the same on every render.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View

class HsHotBlockView : ComposeView<HsHotBlockViewAttr, HsHotBlockViewEvent>() {

    override fun createAttr(): HsHotBlockViewAttr {
        return HsHotBlockViewAttr()
    }

    override fun createEvent(): HsHotBlockViewEvent {
        return HsHotBlockViewEvent()
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                }
                // Each of the three cells takes flex(1f), so they split the row width equally once
                // the two 0.6-wide dividers are taken out.
                HsCommonBlockItem {
                    attr {
                        mainStockName = "低空经济"
                        percentValue = 5.63
                        subTips = "领涨板块"
                        flex(1f)
                    }
                }
                View {
                    attr {
                        backgroundColor(Color(0xFFE9EBF0))
                        // This divider has no flex, so it keeps its 0.6 width between the cells.
                        width(0.6f)
                        height(80f)
                        alignItemsStretch()
                    }
                }
                HsCommonBlockItem {
                    attr {
                        mainStockName = "油服工程"
                        percentValue = -2.23
                        subTips = "领跌板块"
                        flex(1f)
                    }
                }
                View {
                    attr {
                        backgroundColor(Color(0xFFE9EBF0))
                        width(0.6f)
                        height(80f)
                        alignItemsStretch()
                    }
                }
                HsCommonBlockItem {
                    attr {
                        mainStockName = "券商"
                        percentValue = 1.69
                        subTips = "资金流入最多"
                        flex(1f)
                    }
                }
            }
            // This view is a sibling of the row, not a child of it, so the 6-high band is placed
            // below the row.
            View {
                attr {
                    backgroundColor(Color(0xFFF5F6FA))
                    height(6f)
                }
            }
        }
    }
}
