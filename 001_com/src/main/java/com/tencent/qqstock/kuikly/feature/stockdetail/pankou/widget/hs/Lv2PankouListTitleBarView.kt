/*
 * Draws a fixed header row for a two-sided order list. The row is a 28-unit strip with two equal
 * groups of three grey column labels and a 0.5-unit divider between them. The body reads nothing
 * from its attr or event objects. It uses only theme colours and the density and view scaling
 * helpers on the component. The extension function at the end lets a parent add the bar inside a
 * Kuikly builder block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class Lv2PankouListTitleBarView : QSBaseComposeView<Lv2PankouListTitleBarViewAttr, Lv2PankouListTitleBarViewEvent>() {

    /**
     * Returns a new, empty attr object; no property on it is read by the body.
     */
    override fun createAttr(): Lv2PankouListTitleBarViewAttr {
        return Lv2PankouListTitleBarViewAttr()
    }

    override fun createEvent(): Lv2PankouListTitleBarViewEvent {
        return Lv2PankouListTitleBarViewEvent()
    }

    override fun body(): ViewBuilder {
        // Holds the component so the nested attr lambdas, whose receiver is each child's attr, can
        // still reach theme and the scaling helpers.
        val ctx = this
        return {
            // Two identical column header groups separated by a thin vertical divider
            View {
                attr {
                    // Stretching on the parent's cross axis makes the bar span the full width of a
                    // column-direction parent.
                    alignSelfStretch()
                    height(ctx.scaleForDensity(28f))
                    backgroundColor(ctx.theme.contentLayer)
                    // Row direction puts the left group, divider and right group side by side,
                    // vertically centred by alignItemsCenter.
                    flexDirectionRow()
                    alignItemsCenter()
                }

                View {
                    attr {
                        // Both groups use flex 1 beside a fixed-width divider, so they split the
                        // remaining width evenly; a 300-unit bar gives each group 149.75 units.
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingTop(ctx.scaleForDensity(4f))
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(12f))
                    }

                    addText {
                        attr {
                            text("档位")
                            // Font size goes through scaleForView, while every width, height and
                            // padding goes through scaleForDensity.
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            // The first label has a fixed width; the other two labels share what
                            // is left equally.
                            width(ctx.scaleForDensity(36f))
                        }
                    }

                    addText {
                        attr {
                            text("委托价")
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            flex(1f)
                            textAlignRight()
                        }
                    }

                    addText {
                        attr {
                            text("委托量(手)")
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            flex(1f)
                            textAlignRight()
                        }
                    }
                }

                View {
                    attr {
                        // A 0.5-unit width stretched to the 28-unit bar height draws a full-height
                        // hairline.
                        width(ctx.scaleForDensity(0.5f))
                        alignSelfStretch()
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }

                // Mirrors the left group value for value; edit both together or the column
                // positions stop matching.
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingTop(ctx.scaleForDensity(4f))
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(12f))
                    }

                    addText {
                        attr {
                            text("档位")
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            width(ctx.scaleForDensity(36f))
                        }
                    }

                    addText {
                        attr {
                            text("委托价")
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            flex(1f)
                            textAlignRight()
                        }
                    }

                    addText {
                        attr {
                            text("委托量(手)")
                            fontSize(ctx.scaleForView(12f))
                            color(ctx.theme.lightGray)
                            flex(1f)
                            textAlignRight()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Creates a new instance, adds it as a child of the receiver container and runs init on it for
 * configuration.
 */
internal fun ViewContainer<*, *>.Lv2PankouListTitleBarView(init: Lv2PankouListTitleBarView.() -> Unit) {
    addChild(Lv2PankouListTitleBarView(), init)
}
