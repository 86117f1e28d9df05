/*
 * Builds one column of the averages strip inside the given parent. The column shows a bold value
 * that the flow view formats for this column's index, with the title below it in smaller, lighter
 * text. The showLeftBorder flag decides whether a divider line is drawn on the column's left edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKFlowAvgColumnBuilder(
  private val showLeftBorder: Boolean,
  private val flowView: HKFlowView,
  private val index: Int,
  private val title: String,
) : (ViewContainer<*, *>) -> Unit {
  override fun invoke(parent: ViewContainer<*, *>) {
    parent.View {
      attr {
        // Every column made by this builder takes flex 1, so the columns split the parent row's
        // width evenly.
        flex(1f)
        flexDirectionColumn()
        alignItemsCenter()
        justifyContentCenter()
        // When the flag is false, no border is set. When it is true, the border is one
        // density-scaled unit wide and uses the theme's divider color.
        if (showLeftBorder) {
          borderLeft(
            Border(
              flowView.scaleForDensity(1f),
              BorderStyle.SOLID,
              flowView.theme.lightDivider,
            ),
          )
        }
      }
      addText {
        attr {
          // The index picks which average the flow view formats, so 0, 1 and 2 each show a
          // different figure.
          text(flowView.getFormattedAvgValue(index))
          fontSize(flowView.scaleLimitedGear5(14f))
          fontWeightBold()
          color(flowView.theme.heavyGray)
        }
      }
      addText {
        attr {
          text(title)
          fontSize(flowView.scaleLimitedGear5(12f))
          color(flowView.theme.lightGray)
          // This margin keeps a 4-unit gap under the value, because the column direction stacks
          // the two texts vertically and centers them.
          marginTop(flowView.scaleForDensity(4f))
        }
      }
    }
  }
}
