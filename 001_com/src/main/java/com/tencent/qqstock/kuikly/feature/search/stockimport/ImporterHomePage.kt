/*
 * Builds a single-column screen for importing a stock list in bulk from a screenshot: a navigation
 * bar, a tinted hint banner, a numbered three-step indicator with captions, an upload placeholder,
 * a start button and a link to a sample. All views are declared once in body as a builder lambda,
 * and colours come from theme under the light skin preference. The only state read is
 * state.recognitionResult, which decides through vif whether the upload placeholder is shown. The
 * back icon closes the page, and the sample link opens another page by its registered name.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.annotations.Page
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Registers the class under the page name "ImporterHomePage", the string by which routing opens
 * it, so renaming the string changes how callers must reach this page.
 */
@Page("ImporterHomePage")
internal class ImporterHomePage : BasePager() {

    /**
     * Overrides the base pager's preferred skin with Light; every colour below read through theme
     * is resolved under this preference, while the fixed green in the step circles is not.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    /**
     * The page's state: the recognition result stays null until a screenshot has been recognised.
     */
    internal val state = ImporterHomeState()

    /**
     * The builder adds children in declaration order to a column root, so the order of the blocks
     * below is their on-screen order from top to bottom.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
                backgroundColor(theme.contentLayer)
                flexDirectionColumn()
            }
            NavigationBarView {
                attr {
                    showBackIcon = true
                    title = "股票批量导入"
                }
                event {
                    backIconClick {
                        // The back icon dismisses this page through closePage2; nothing else runs
                        // before leaving.
                        closePage2()
                    }
                }
            }

            View {
                attr {
                    // The banner background is primary at 0.2 alpha behind text in full primary,
                    // giving a tint of the same hue; padding is 10 vertical and 15 horizontal.
                    backgroundColor(withAlpha(theme.primary, 0.2))
                    padding(scaleForDensity(10f), scaleForDensity(15f), scaleForDensity(10f), scaleForDensity(15f))
                }
                addText {
                    attr {
                        text("上传含有股票列表的截图，轻松导入股票列表")
                        color(theme.primary)
                        fontSize(scaleLimitedGear3(15f))
                        // Limits the hint to one line whatever the screen width.
                        lines(1)
                    }
                }
            }

            // The step block has 30 vertical and 15 horizontal padding, and space-between spreads
            // the circle row and the two captions along its column.
            View {
                attr {
                    padding(scaleForDensity(30f), scaleForDensity(15f), scaleForDensity(30f), scaleForDensity(15f))
                    justifyContentSpaceBetween()
                }
                View {
                    attr {
                        // The row height scales through scaleLimitedGear5 while the circles inside
                        // scale through scaleForDensity, so the two are derived by different
                        // helpers even though both start from 38.
                        height(scaleLimitedGear5(38f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    View {
                        attr {
                            size(scaleForDensity(38f), scaleForDensity(38f))
                            borderRadius(scaleForDensity(23f))
                            // Steps 1 and 2 use a fixed green rather than a theme colour, so they
                            // keep it in any skin; step 3 below uses contentLayer and sets no text
                            // colour, so it is drawn unfilled.
                            backgroundColor(Color(0xFF00D045))
                            allCenter()
                        }
                        addText {
                            attr {
                                text("1")
                                fontSize(scaleLimitedGear5(16f))
                                fontWeightBold()
                                color(Color.WHITE)
                            }
                        }
                    }
                    // The dotted separator sits only between circles 1 and 2; with space-between
                    // the four children (circle, dots, circle, circle) share the row's free space
                    // evenly.
                    Text {
                        attr {
                            text("···")
                            fontSize(scaleLimitedGear5(16f))
                            fontWeightBold()
                            color(theme.mostFade)
                        }
                    }
                    View {
                        attr {
                            size(scaleForDensity(38f), scaleForDensity(38f))
                            borderRadius(scaleForDensity(23f))
                            backgroundColor(Color(0xFF00D045))
                            allCenter()
                        }
                        addText {
                            attr {
                                text("2")
                                fontSize(scaleLimitedGear5(16f))
                                fontWeightBold()
                                color(Color.WHITE)
                            }
                        }
                    }
                    View {
                        attr {
                            size(scaleForDensity(38f), scaleForDensity(38f))
                            borderRadius(scaleForDensity(23f))
                            backgroundColor(theme.contentLayer)
                            allCenter()
                        }
                        addText {
                            attr {
                                text("3")
                                fontSize(scaleLimitedGear5(16f))
                                fontWeightBold()
                            }
                        }
                    }
                }
                addText {
                    attr {
                        text("迅速导入")
                        fontSize(scaleLimitedGear5(16f))
                    }
                }
                addText {
                    attr {
                        text("仅需三个步骤")
                        fontSize(scaleLimitedGear5(16f))
                        fontWeightBold()
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    padding(scaleForDensity(30f), scaleForDensity(15f), scaleForDensity(30f), scaleForDensity(15f))
                    justifyContentSpaceBetween()
                }
                // An 11-unit dot with radius 5.5, half its side, so it renders as a full circle;
                // it leads the three captions, which follow the same order as the numbered
                // circles.
                View {
                    attr {
                        size(scaleForDensity(11f), scaleForDensity(11f))
                        borderRadius(scaleForDensity(5.5f))
                        backgroundColor(theme.primary)
                    }
                }
                addText {
                    attr {
                        text("上传截图")
                        fontSize(scaleLimitedGear5(16f))
                        color(theme.lightGray)
                    }
                }
                addText {
                    attr {
                        text("识别股票")
                        fontSize(scaleLimitedGear5(16f))
                        color(theme.lightGray)
                    }
                }
                addText {
                    attr {
                        text("添加自选")
                        fontSize(scaleLimitedGear5(16f))
                        color(theme.lightGray)
                    }
                }
            }

            // The upload placeholder is built only while the lambda finds recognitionResult null;
            // once a result is present this block is not shown, while the button and sample link
            // below stay in place.
            vif({ state.recognitionResult == null }) {
                View {
                    attr {
                        alignItemsCenter()
                        // Height 132 with 40 top padding and none at the bottom leaves 92 units
                        // for the 72-unit circle, the caption's 10-unit top margin and the caption
                        // text.
                        height(scaleForDensity(132f))
                        padding(scaleForDensity(40f), scaleForDensity(15f), 0f, scaleForDensity(15f))
                    }
                    View {
                        attr {
                            // The outer 72-unit disc with radius 36 holds a 32-unit solid disc
                            // with radius 16; each radius is half its side so both render round,
                            // and allCenter centres the inner disc and the "+" within it.
                            size(scaleForDensity(72f), scaleForDensity(72f))
                            borderRadius(scaleForDensity(36f))
                            backgroundColor(withAlpha(theme.primary, 0.2))
                            allCenter()
                        }
                        View {
                            attr {
                                size(scaleForDensity(32f), scaleForDensity(32f))
                                backgroundColor(theme.primary)
                                borderRadius(scaleForDensity(16f))
                                allCenter()
                            }
                            addText {
                                attr {
                                    text("+")
                                    fontSize(scaleLimitedGear5(16f))
                                    fontWeightBold()
                                    color(Color.WHITE)
                                }
                            }
                        }
                    }
                    addText {
                        attr {
                            text("添加截图")
                            fontSize(scaleLimitedGear5(14f))
                            fontWeightBold()
                            color(theme.primary)
                            marginTop(scaleForDensity(10f))
                        }
                    }
                }
            }

            Button {
                View {
                    attr {
                        // Margin is 40 above and 10 below the button, with none at the sides.
                        margin(
                            scaleForDensity(40f),
                            0f,
                            scaleForDensity(10f),
                            0f,
                        )
                        size(
                            scaleForDensity(240f),
                            scaleForDensity(40f)
                        )

                        // The gradient runs from full primary at the top to primary at 0.8 alpha
                        // at the bottom.
                        backgroundLinearGradient(
                            Direction.TO_BOTTOM,
                            ColorStop(theme.primary, 0f),
                            ColorStop(withAlpha(theme.primary, 0.8), 1f),
                        )
                        borderRadius(scaleForDensity(8f))
                        allCenter()
                    }
                    addText {
                        attr {
                            text("开始识别")
                            fontWeightMedium()
                            fontSize(scaleLimitedGear5(13f))
                            color(Color.WHITE)
                            // Capping the label at 220 inside the 240-unit button keeps the
                            // centred text at least 10 units from each edge.
                            maxWidth(scaleForDensity(220f))
                        }
                    }

                }
                event { click {} }
            }

            // A childless 70-unit view serving only as a fixed vertical gap between the button and
            // the sample link.
            View {
                attr {
                    height(scaleForDensity(70f))
                    allCenter()
                }
            }

            View {
                attr {
                    allCenter()
                    // Padding only on the sides and top, so the link text sits directly above
                    // whatever follows with no bottom inset.
                    paddingLeft(scaleForDensity(15f))
                    paddingRight(scaleForDensity(15f))
                    paddingTop(scaleForDensity(8f))
                }
                addText {
                    attr {
                        text("用示意图试着导入看看 >")
                        fontSize(scaleLimitedGear5(14f))
                        color(theme.lightGray)
                    }
                }
                event {
                    click {
                        // Tapping the sample link opens the page registered as
                        // "StockImporterResultPage", passing "股票识别" as the second argument; this
                        // page's state is not passed along.
                        openKuiklyPage("StockImporterResultPage", "股票识别")
                    }
                }
            }
        }
    }
}
