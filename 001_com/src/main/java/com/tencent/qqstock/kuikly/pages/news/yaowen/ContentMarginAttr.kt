/*
 * Shared Div attributes stacking children vertically with fixed, unscaled 16-unit side margins.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr

internal val contentMarginAttr: DivAttr.() -> Unit = {
    //主要是左右边距
    flexDirectionColumn()
    marginLeft(16f)
    marginRight(16f)

}
