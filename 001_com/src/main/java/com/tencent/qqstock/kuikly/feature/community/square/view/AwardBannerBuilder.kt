/*
 * Builds the award banner as a callable applied to a ConditionView: an absolutely positioned
 * full-width wrapper centres a rounded, translucent row that holds a 20-unit icon and a one-line
 * text. Layout sizes go through the owning SquareComposeView's scaling helpers. The text and the
 * vertical offset are read from that view each time invoke runs.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow

class AwardBannerBuilder(private val view: SquareComposeView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View {
            attr {
                positionAbsolute()
                // The banner sits 44 units plus half the pager height above the bottom; with a
                // pageViewHeight of 600 that gives 44 + 300 = 344.
                bottom(44 + view.pagerData.pageViewHeight / 2)
                left(0f)
                right(0f)
                allCenter()
            }
            addRow {
                attr {
                    paddingLeft(view.scaleIntForView(16))
                    paddingRight(view.scaleIntForView(16))
                    // Caps the row at 375 scaled units, including the 16-unit padding on each
                    // side, and lines(1) below keeps the text on a single line within that width.
                    maxWidth(view.scaleIntForView(375))
                    height(view.scaleIntForView(40))
                    allCenter()
                    borderRadius(view.scaleIntForView(4))
                    backgroundColor(Color(78, 85, 102, 0.8f))
                }
                addImage {
                    attr {
                        width(view.scaleIntForView(20))
                        height(view.scaleIntForView(20))
                        marginRight(view.scaleIntForView(4))
                        src("https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
                    }
                }
                addText {
                    attr {
                        // The tip of tasks 4 and 29.
                        text(view.taskTips)
                        color(Color.e())
                        lines(1)
                        // The font size uses the density scaler, while the layout sizes above use
                        // the view scaler.
                        fontSize(view.scaleIntForDensity(16))
                    }
                }
            }
        }
    }
}
