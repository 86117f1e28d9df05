/*
 * Places a block exactly one page-view height tall directly above its parent's top edge and fills
 * it with a theme-dependent colour.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView

// Lambda 内部类 BackdropView：滚动区域顶部之上的背景延伸块
internal class BackdropView(private val page: UserCenterPage) : Function1<DivView, Unit> {
  override fun invoke(it: DivView) {
    it.attr {
      // IStyleAttr 的库方法，传入 0，第二个参数取默认值
      a(0)
      absolutePositionAllZero()
      // Top equals minus the height, so the block ends at the parent's top: height 800 spans -800
      // to 0.
      top(-page.pageData.pageViewHeight)
      height(page.pageData.pageViewHeight)
      backgroundColor(
        page.theme.value(Color(13557755L, 1f), Color(3176428L, 0.25f), Color(264982L, 1f)),
      )
    }
  }
}
