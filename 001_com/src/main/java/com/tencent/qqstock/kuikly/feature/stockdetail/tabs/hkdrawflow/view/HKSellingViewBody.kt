/*
 * Builds the view tree for the HK selling view. A root container holds a Canvas and, only while
 * conditionCheck(ctx) holds, a cover panel. Every value is read from the HKSellingView passed in
 * as ctx, including coverClose, coverZdf and their colors. The panel stacks four row helpers, a
 * two-text cell, and then two label/value rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Holds no state of its own, so every attribute and text comes from ctx.
 */
internal class HKSellingViewBody(private val ctx: HKSellingView) {
    /**
     * Returns a builder lambda rather than views, so the tree is created only when the caller runs
     * it in a view context.
     */
    fun body(): ViewBuilder = {
        View {
            attr { this.rootAttr(ctx) }
            
            // The Canvas is added before the conditional panel, so the panel always comes after it
            // in child order.
            Canvas(canvasInit(ctx), canvasDraw(ctx))
            // The cover panel is rebuilt reactively whenever the condition changes
            vif({ conditionCheck(ctx) }) {
                View {
                    attr { this.rowAttr(ctx) }

                    rowChild1(ctx)
                    rowChild2(ctx)
                    rowChild3(ctx)
                    rowChild4(ctx)
                    
                    // The fifth cell gets its attributes and both texts from helpers that take
                    // ctx.
                    View {
                        attr { this.cellAttr5(ctx) }
                        
                        addText(init = cellText5a(ctx))
                        addText(init = cellText5b(ctx))
                    }
                    
                    // In the closing-price row, space-between puts the label and the value at
                    // opposite ends, with a small density-scaled gap below.
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(ctx.scaleForDensity(2f))
                        }
                        
                        addText {
                            attr {
                                text("收盘价")
                                fontSize(ctx.scaleLimitedGear5(10f))
                                // The label color is one of two fixed ARGB values given to the
                                // theme, while the value takes its color from ctx.
                                color(ctx.theme.color(0xFF141E32L, 0xFFEFEFF4L))
                            }
                        }
                        
                        addText {
                            attr {
                                text(ctx.coverClose)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverCloseColor)
                            }
                        }
                    }
                    
                    // The change-percentage row has the same layout as the closing-price row, and
                    // its value shows coverZdf in coverZdfColor.
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(ctx.scaleForDensity(2f))
                        }
                        
                        addText {
                            attr {
                                text("涨跌幅")
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.theme.color(0xFF141E32L, 0xFFEFEFF4L))
                            }
                        }
                        
                        addText {
                            attr {
                                text(ctx.coverZdf)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                color(ctx.coverZdfColor)
                            }
                        }
                    }
                }
            }
        }
    }
}
