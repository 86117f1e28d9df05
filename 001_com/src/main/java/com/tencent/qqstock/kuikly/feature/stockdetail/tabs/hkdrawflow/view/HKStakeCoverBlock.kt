/*
 * Builds the cover block that sits over HKStakeView as an absolutely positioned panel, reading
 * every size, colour and text from the stake view it is given. It is a function from DivView to
 * Unit, so it can be passed wherever a DivView builder is expected. A full-size canvas draws the
 * block's fill through the stake view's drawCoverBlock. The name, close-price and change-percent
 * rows are then laid over it, and only while coverMa is 0 and coverMaZeroVisible is true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Cover block of [HKStakeView]: a canvas-drawn background with the cover name,
 * close price and change-percent rows on top of it.
 */
internal class HKStakeCoverBlock(private val stakeView: HKStakeView) : (DivView) -> Unit {
    /**
     * Configures the DivView it receives in place and returns nothing. All state is held by
     * stakeView, so the block shows whatever that view holds when it is built.
     */
    override fun invoke(view: DivView) {
        with(view) {
            val s = stakeView
            attr {
                positionAbsolute()
                justifyContentCenter()
                height(s.scaleForDensity(AxisTokens.HKK_COV_BLOCK_H))
                // theme.color takes a day colour and a night colour, in that order, and picks one
                // by the active theme.
                backgroundColor(s.theme.color(AxisTokens.HKK_COV_BLOCK_DAY, AxisTokens.HKK_COV_BLOCK_NIGHT))
                borderRadius(s.scaleForDensity(AxisTokens.HKK_COV_BLOCK_RADIUS))
                justifyContentCenter()
                // Shifted horizontally while a cover type is active.
                top(s.scaleLimitedGear5(AxisTokens.HKK_PANEL_PAD_TOP))
                // The horizontal padding is the base offset. While coverCType is 1 or more,
                // (coverPoint - 5) * 2 * coordWidthRatio is added to it. For example, coverPoint 8
                // and coordWidthRatio 1.5 add (8 - 5) * 2 * 1.5 = 9. A coverPoint below 5 gives a
                // negative shift and moves the block left.
                left(
                    s.scaleLimitedGear5(AxisTokens.HKK_PANEL_PAD_X)
                        + (if (s.coverCType >= 1) (s.coverPoint - 5) * 2 * s.coordWidthRatio else 0f)
                )
            }
            // Block fill is drawn on a canvas first so the row text sits on top.
            Canvas(
                {
                    // Pins the canvas to all four edges so its drawing covers the whole block
                    // behind the rows.
                    attr { absolutePositionAllZero() }
                },
                { context, _, _ ->
                    s.drawCoverBlock(context)
                }
            )
            // The row group is built only while both conditions hold; otherwise the block shows
            // just its canvas fill.
            vif({ s.coverMa == 0 && s.coverMaZeroVisible }) {
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // This padding is applied as unscaled pixels from s.x44, while the other
                        // sizes here pass through the density scaling helpers.
                        paddingUnscaledPxLeft(s.x44)
                        paddingUnscaledPxRight(s.x44)
                        // Takes up the free space along the block's main axis, so the rows fill
                        // the panel.
                        flex(1f)
                    }
                    View {}
                    View {}
                    View {}
                    // Two-line cover name.
                    View {
                        attr {
                            flexDirectionColumn()
                            justifyContentCenter()
                            alignItemsFlexStart()
                            marginRight(s.scaleForDensity(5f))
                        }
                        addText {
                            attr {
                                text(s.coverName1)
                                fontSize(s.scaleLimitedGear5(10.875f))
                                // The day and night values are the same token, so this text colour
                                // does not change with the theme.
                                color(s.theme.color(AxisTokens.HKK_COV_TEXT_COL2, AxisTokens.HKK_COV_TEXT_COL2))
                            }
                        }
                        addText {
                            attr {
                                text(s.coverName2)
                                fontSize(s.scaleLimitedGear5(10f))
                                marginTop(s.scaleForDensity(4f))
                                // A fixed colour token is used here, with no day/night choice.
                                color(AxisTokens.HKK_COV_BTN_TXT)
                            }
                        }
                    }
                    // Close price row.
                    View {
                        attr {
                            flexDirectionRow()
                            // Space-between puts the label at the left edge of the row and the
                            // value at the right.
                            justifyContentSpaceBetween()
                            marginBottom(s.scaleForDensity(2f))
                        }
                        addText {
                            attr {
                                text("收盘价")
                                fontSize(s.scaleLimitedGear5(10f))
                                color(s.theme.color(0xFF141E32, 0xFFEFEFF4))
                            }
                        }
                        addText {
                            attr {
                                text(s.coverClose)
                                fontSize(s.scaleLimitedGear5(10f))
                                // The value colour comes from the stake view rather than from the
                                // theme.
                                color(s.coverCloseColor)
                            }
                        }
                    }
                    // Change-percent row.
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            marginBottom(s.scaleForDensity(2f))
                        }
                        addText {
                            attr {
                                text("涨跌幅")
                                fontSize(s.scaleLimitedGear5(10f))
                                color(s.theme.color(0xFF141E32, 0xFFEFEFF4))
                            }
                        }
                        addText {
                            attr {
                                text(s.coverZdf)
                                fontSize(s.scaleLimitedGear5(10f))
                                // As with the close price, the colour is supplied by the stake
                                // view together with the coverZdf text.
                                color(s.coverZdfColor)
                            }
                        }
                    }
                }
            }
        }
    }
}
