/*
 * Builds a success toast inside a ConditionView: a full-window modal that centres a rounded mask
 * box holding an icon glyph and the label 操作成功. Tapping anywhere on the modal clears the timer
 * held in page.toastTimeoutRef and sets page.showOkToast to false. Every size is scaled through
 * the page's gear helpers.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

// Lambda 内部类 ConditionalModal：全屏弹层中的“操作成功”提示，点击后关闭
internal class ConditionalModal(private val page: UserCenterPage) : Function1<ConditionView, Unit> {
  override fun invoke(it: ConditionView) {
    it.Modal(true) {
      attr {
        positionAbsolute()
        absolutePositionAllZero()
        // Width comes from the pager's page width and height from the screen's window height, so
        // the overlay covers the window rather than only the page content.
        size(page.pagerData.pageViewWidth, page.screenSetting.windowHeight)
        allCenter()
      }
      event {
        click {
          // 取消自动隐藏的定时器并立即隐藏提示
          this@event.clearTimeout(page.toastTimeoutRef)
          page.showOkToast = false
        }
      }
      View {
        attr {
          width(
            page.scaleLimitedGear5(
              124f,
            ),
          )
          height(
            page.scaleLimitedGear5(
              124f,
            ),
          )
          backgroundColor(page.theme.mask)
          borderRadius(
            page.scaleLimitedGear5(
              4f,
            ),
          )
          alignItemsCenter()
        }
        // The box is 124 scaled units square. The icon sits 24 units below the box's top, and the
        // label 12 units below the icon, both centred by alignItemsCenter.
        this.addText {
          attr {
            fontFamily(iconFontFamily)
            // Font sizes use scaleWithGear3, while box size, radius and margins use
            // scaleLimitedGear5, so text and layout scale by different rules.
            fontSize(
              page.scaleWithGear3(
                44f,
              ),
            )
            text("\ue63f")
            color(page.theme.white)
            marginTop(
              page.scaleLimitedGear5(
                24f,
              ),
            )
          }
        }
        this.addText {
          attr {
            text("操作成功")
            fontSize(
              page.scaleWithGear3(
                14f,
              ),
            )
            color(page.theme.white)
            marginTop(
              page.scaleLimitedGear5(
                12f,
              ),
            )
          }
        }
      }
    }
  }
}
