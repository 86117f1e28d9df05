/*
 * Paints a top-to-bottom linear gradient. Its start and end colour stops are each picked by
 * page.theme.value from three theme variants.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.views.DivAttr

// Lambda 内部类 HeaderGradientStyle
internal class HeaderGradientStyle(private val page: UserCenterPage) : Function1<DivAttr, Unit> {
  override fun invoke(it: DivAttr) {
    it.backgroundLinearGradient(
      Direction.TO_BOTTOM,
      page.theme.value(
        ColorStop(Color(13557755L, 1f), 0.0f),
        ColorStop(Color(3176428L, 0.25f), 0.0f),
        ColorStop(Color(264982L, 1f), 0.0f),
      ),
      page.theme.value(
        ColorStop(Color(16119546L, 1f), 1f),
        ColorStop(Color(0L, 0.25f), 1f),
        ColorStop(Color(1059152L, 1f), 1f),
      ),
    )
  }
}
