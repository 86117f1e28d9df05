/*
 * Decides whether shape drawing is allowed for a chart, by register id or by tab id.
 */
package com.tencent.portfolio.graphics.paint.tools

import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum

object PaintShapeTool {

    @JvmStatic
    fun supportPaintShapeForRegisterId(registerId: Int): Boolean {
        return GGraphDataRegister.isGroupOne(registerId) || (GGraphDataRegister.isGroupThree(registerId))
    }

    @JvmStatic
    fun supportPaintShapeForTabId(tabId: Int): Boolean {
        val tabEnum = TabNameEnum.idToEnum(tabId)
        // A tab with no register id arrives here as 0, which the group checks then judge like any
        // other id.
        val registerId = TabTransformTool.tabEnumToRegisterId(tabEnum)
        return supportPaintShapeForRegisterId(registerId)
    }
}
