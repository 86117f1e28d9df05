/*
 * Row style that takes up free space and lays its children out horizontally.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal val relatedRowStyle: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionRow()
}
