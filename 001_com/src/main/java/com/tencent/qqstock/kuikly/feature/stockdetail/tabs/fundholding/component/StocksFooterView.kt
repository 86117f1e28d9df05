/*
 * Renders a footer as a column: a thin inset divider on top, then a row with a stretching left
 * label and a medium-weight right label, both read from StocksFooterViewAttr. createAttr and
 * createEvent supply that attribute object and a plain ComposeEvent for body to use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class StocksFooterView : QSBaseComposeView<StocksFooterViewAttr, ComposeEvent>() {

    override fun createAttr() = StocksFooterViewAttr()

    override fun createEvent() = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    height(scaleLimitedGear3(40f))
                    flexDirectionColumn()
                    backgroundColor(theme.contentLayer)
                }

                // divider line above the content row
                View {
                    attr {
                        // A half-unit height keeps the divider a hairline, and its 15f side
                        // margins line it up with the row's 15f padding.
                        height(0.5f)
                        marginLeft(15f)
                        marginRight(15f)
                        backgroundColor(theme.lightDivider)
                    }
                }

                View {
                    attr {
                        // flex(1f) gives the row all the column height the divider leaves, so both
                        // texts center vertically in it.
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingLeft(15f)
                        paddingRight(15f)
                    }

                    addText {
                        attr {
                            // flex(1f) lets the left text take the spare width, which pushes the
                            // right text to the trailing edge.
                            flex(1f)
                            // Inside addText's attr block, plain attr means the text's own
                            // attributes, so the footer's attr is reached through
                            // this@StocksFooterView.
                            text(this@StocksFooterView.attr.leftText)
                            fontSize(scaleWithGear3(16f))
                            color(theme.heavyGray)
                        }
                    }

                    addText {
                        attr {
                            text(this@StocksFooterView.attr.rightText)
                            fontSize(scaleWithGear3(16f))
                            fontWeightMedium()
                            color(theme.heavyGray)
                        }
                    }
                }
            }
        }
    }
}
