/*
 * Renders a fund holdings section from StocksViewAttr. It shows a title without arrow, a footer, a
 * column-header row, and then one StocksTableCell for each entry of attr.stocks. Each cell gets
 * its name, code, jumpCode, rate and ratio copied from its item. A tap on a cell passes that same
 * item to the event's onStockClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView

/**
 * Fund holdings section component: title, footer, header row and one table row per stock.
 */
class StocksView : QSBaseComposeView<StocksViewAttr, StocksViewEvent>() {
    override fun createAttr(): StocksViewAttr = StocksViewAttr()

    override fun createEvent(): StocksViewEvent = StocksViewEvent()

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    backgroundColor(theme.contentLayer)
                }
                BriefTitleView {
                    attr {
                        // The qualified this@StocksView is needed because a bare attr inside a
                        // child's attr block means the child's own attributes.
                        title = this@StocksView.attr.headerTitle
                        hiddenArrowImage = true
                    }
                }
                StocksFooterView {
                    attr {
                        leftText = this@StocksView.attr.footerLeftText
                        rightText = this@StocksView.attr.footerRightText
                    }
                }
                BriefSingleInfoView {
                    attr {
                        leftText = this@StocksView.attr.headerLeftText
                        centerText = this@StocksView.attr.headerCenterText
                        rightText = this@StocksView.attr.headerRightText
                        isTitle = true
                    }
                }
                // The list is passed as a lambda so vfor reads attr.stocks when it builds rows.
                // With an empty list, only the title, footer and header are shown.
                vfor({ this@StocksView.attr.stocks }) { item ->
                    StocksTableCell {
                        attr {
                            name = item.name
                            code = item.code
                            jumpCode = item.jumpCode
                            rate = item.rate
                            ratio = item.ratio
                        }
                        event {
                            // If onStockClick is unset, the safe call makes a tap do nothing.
                            onClick = {
                                this@StocksView.event.onStockClick?.invoke(item)
                            }
                        }
                    }
                }
            }
        }
    }
}
