/*
 * Builds a navigation bar view with a themed background, a spacer the height of the status bar on
 * iOS only, an optional back-arrow button at the bottom left, and a centered bold title. The title
 * text and whether the button is shown come from NavigationBarViewAttr. Tapping the button calls
 * the handler stored in NavigationBarViewEvent.
 */
package com.tencent.qqstock.kuikly.pages

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class NavigationBarView : QSBaseComposeView<NavigationBarViewAttr, NavigationBarViewEvent>() {

  override fun body(): ViewBuilder {
    // Inside the nested builders the receiver changes, so ctx keeps access to this bar's attr,
    // event and theme.
    val ctx = this
    return {
      attr {
        backgroundColor(theme.convertByScheme().contentLayer)
      }
      //状态栏
      vif({ ctx.pagerData.isIOS }) {
        View {
          attr {
            marginTop(0f)
            marginLeft(0f)
            marginRight(0f)
            height(pagerData.statusBarHeight)
          }
        }
      }

      //图片按钮
      vif({ ctx.attr.showBackIcon }) {
        View {
          attr {
            // Absolute positioning takes the button out of the flex flow, so the title stays
            // centered whether or not the button is shown.
            positionAbsolute()
            left(15f)
            bottom(12.5f)
            width(40f)
            flexDirectionRow()
            justifyContentFlexStart()
            alignItemsCenter()
          }
          event {
            click {
              // Nothing happens if no handler was registered through backIconClick.
              ctx.event.clickHandler?.invoke()
            }
          }
          addImage {
            attr {
              size(16f, 16f)
              src(ctx.theme.convertByScheme().commonSkinImageAssert("nav_back_arrow.png"))
              resizeContain()
            }
          }
        }
      }

      //标题
      View {
        attr {
          alignSelfCenter()
          justifyContentCenter()
          height(44f)
        }
        // 标题
        addText {
          attr {
            fontWeightBold()
            fontSize(19f)
            color(ctx.theme.convertByScheme().heavyGray)
            text(ctx.attr.title)
          }
        }
      }
    }
  }

  override fun createAttr(): NavigationBarViewAttr {
    return NavigationBarViewAttr()
  }

  override fun createEvent(): NavigationBarViewEvent {
    return NavigationBarViewEvent()
  }
}
