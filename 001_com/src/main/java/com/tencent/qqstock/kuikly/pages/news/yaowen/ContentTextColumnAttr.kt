/*
 * Column attributes that fill the row's leftover width through flex 1.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr

internal val contentTextColumnAttr: DivAttr.() -> Unit = {
    flexDirectionColumn()
    flex(1f)
}
