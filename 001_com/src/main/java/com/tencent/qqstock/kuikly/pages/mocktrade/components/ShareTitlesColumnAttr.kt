/*
 * Style for the titles container that centres its children on both axes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

val shareTitlesColumnAttr: Function1<DivAttr, Unit> = {
    it.justifyContentCenter()
    it.alignItemsCenter()
}
