/*
 * Implements GraphicWidgetComponent; getWidgetCount returns
 * VerticalGraphHeightMgr.getLegacyHeight() unchanged.
 */
package com.tencent.portfolio.graphics

import com.example.libinterfacemodule.modules.graphic.GraphicWidgetComponent
import com.tencent.portfolio.stockdetails.utils.VerticalGraphHeightMgr

class GraphicWidgetComponentImpl: GraphicWidgetComponent {

    override fun init() {
    }

    override fun getWidgetCount(): Int {
        return VerticalGraphHeightMgr.getLegacyHeight()
    }
}
