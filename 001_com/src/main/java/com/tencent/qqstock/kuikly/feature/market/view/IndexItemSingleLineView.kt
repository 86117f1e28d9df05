/*
 * Builds one horizontal row showing three IndexItem entries, each given fixed literal name, price,
 * change and percent values. The root takes the pager's page width, and an inner row puts
 * fixed-width spacer Views around and between the entries, which share the remaining width by
 * equal flex weights.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.views.View

/**
 * Its attr and event objects come from createAttr and createEvent, which each return a new empty
 * instance.
 */
class IndexItemSingleLineView : ComposeView<IndexItemSingleLineViewAttr, IndexItemSingleLineViewEvent>() {

    override fun createEvent(): IndexItemSingleLineViewEvent {
        return IndexItemSingleLineViewEvent()
    }

    override fun createAttr(): IndexItemSingleLineViewAttr {
        return IndexItemSingleLineViewAttr()
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                // Root width follows pageViewWidth, so the row spans the page.
                width(pagerData.pageViewWidth)
            }
             View {
                 attr {
                     flexDirection(FlexDirection.ROW)
                 }

                  View {
                      attr {
                          width(15f)
                      }
                  }

                IndexItem {
                    attr {
                        // Equal weights split the width left after the spacers: for width 375, 375
                        // - 15 - 6 - 6 - 15 = 333, so each entry gets 111.
                        flex(1f)
                        indexName = "上证指数"
                        curPrice = "3071.38"
                        priceChange = "+64.31"
                        pricePercent = "+2.14%"
                    }
                }

                // These 6-wide gaps and the 15-wide outer margins take 42 units before flex
                // sharing.
                View {
                     attr {
                         width(6f)
                     }
                }

                IndexItem {
                    attr {
                        flex(1f)
                        indexName = "深证成指"
                        curPrice = "9381.77"
                        priceChange = "+226.70"
                        pricePercent = "+2.48%"
                    }
                }

                 View {
                     attr {
                         width(6f)
                     }
                 }

                IndexItem {
                    attr {
                        flex(1f)
                        indexName = "创业板指"
                        curPrice = "1797.31"
                        priceChange = "+37.11"
                        pricePercent = "+2.11%"
                    }
                }

                 View {
                     attr {
                         width(15f)
                     }
                 }
            }
        }
    }


}
