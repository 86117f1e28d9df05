/*
 * Flexible, stretched row layout that packs the turnover text toward its end.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.DivAttr

val TurnoverRowAttr: Function1<DivAttr, Unit> = {
    it.flex(1f)
    it.alignSelfStretch()
    it.flexDirectionRow()
    it.justifyContentFlexEnd()
}
