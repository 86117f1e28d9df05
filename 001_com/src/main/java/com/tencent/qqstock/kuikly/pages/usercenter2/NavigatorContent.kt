package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterNavigator

/**
 * The root's last child (UserCenterViewInit): the navigator, laid over the page's top so it is
 * drawn above the banner, the scroller and the bars (buildUI's navigator).
 */
class NavigatorContent(private val center: UserCenter2) : ((DivView) -> Unit) {
  override fun invoke(view: DivView) {
    view.attr {
      positionAbsolute()
      left(0f)
      top(0f)
    }
    view.UserCenterNavigator {
      attr {
        navBackKey = center.navBackKey()
        showSetting = true
        navigationBarWidth = center.contentRealWidth
        scrolloffset = center.scrolloffset
        headerHeight = center.headerHeight
      }
      event {
        // On HarmonyOS the page goes back itself; elsewhere the main tab view is asked to return.
        onBack = {
          if (center.pagerData.isOhOs) {
            center.back()
          } else {
            center.sendReturnMainTabViewEvent()
          }
        }
      }
    }
  }
}
