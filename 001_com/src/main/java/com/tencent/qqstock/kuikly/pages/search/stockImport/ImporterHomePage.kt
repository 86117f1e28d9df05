/*
 * Builds a light-skinned, single-column Kuikly page for batch stock import. It shows a navigation
 * bar, a tinted one-line banner, a step header row, and a tappable text row that opens another
 * page. `body` returns a builder lambda, and children are added in the order they are declared, so
 * the order in the code is the order on screen. Colors come from the pager's `theme`, and font
 * sizes and heights pass through the pager's scaling helpers.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.pages.NavBar
import com.tencent.qqstock.kuikly.pages.base.closePage2
import com.tencent.qqstock.kuikly.pages.base.openKuiklyPage
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class ImporterHomePage : BasePager() {
    /**
     * Overrides the base pager's preferred skin so this page asks for light mode.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun body(): ViewBuilder {
        // The column direction set here stacks every child block below vertically, top to bottom.
        return {
            attr {
                backgroundColor(theme.contentLayer)
                flexDirectionColumn()
            }

            NavBar {
                attr {
                    showBackIcon = true
                    title = "\u80a1\u7968\u6279\u91cf\u5bfc\u5165"
                }
                event {
                    backIconClick {
                        // The qualified `this` is needed because inside the `NavBar` DSL the
                        // receiver is the bar, not the pager that owns the close call.
                        this@ImporterHomePage.closePage2()
                    }
                }
            }

            View {
                attr {
                    // The banner uses the primary color at 0.2 alpha, so its text, drawn in full
                    // primary color, stays readable against it.
                    backgroundColor(withAlpha(theme.primary, 0.2))
                    padding(10f, 15f, 10f, 15f)
                }
                addText {
                    attr {
                        text("\u4e0a\u4f20\u542b\u6709\u80a1\u7968\u5217\u8868\u7684\u622a\u56fe\uff0c\u8f7b\u677e\u5bfc\u5165\u80a1\u7968\u5217\u8868")
                        color(theme.primary)
                        fontSize(this@ImporterHomePage.scaleLimitedGear3(15f))
                        // Limits the banner text to a single line.
                        lines(1)
                    }
                }
            }

            View {
                attr {
                    padding(30f, 15f, 30f, 15f)
                    justifyContentSpaceBetween()
                }

                View {
                    attr {
                        // The header row gets a fixed height of 38, passed through the same
                        // scaling helper as its font size.
                        height(this@ImporterHomePage.scaleLimitedGear5(38f))
                        justifyContentSpaceBetween()
                    }

                    // 选择截图标题
                    Text {
                        attr {
                            fontSize(this@ImporterHomePage.scaleLimitedGear5(16f))
                            color(theme.heavyGray)
                            text("\u4e00\u3001\u9009\u62e9\u622a\u56fe")
                        }
                    }
                }
            }

            View {
            }

            Button {
            }

            View {
            }

            Button {
            }

            View {
            }

            // 示意图导入入口
            View {
                attr {
                    // Centers the hint text horizontally and vertically inside the padded row.
                    allCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    paddingTop(8f)
                }
                addText {
                    attr {
                        text("\u7528\u793a\u610f\u56fe\u8bd5\u7740\u5bfc\u5165\u770b\u770b >")
                        fontSize(this@ImporterHomePage.scaleLimitedGear5(14f))
                        color(theme.lightGray)
                    }
                }
                // The click handler sits on the container `View`, so a tap anywhere in the padded
                // row opens the page, not only a tap on the text.
                event {
                    click {
                        this@ImporterHomePage.openKuiklyPage("StockImporterResultPage", "\u80a1\u7968\u8bc6\u522b")
                    }
                }
            }
        }
    }
}
