/*
 * Attribute block that stacks its children in a column and centers them on both axes.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivAttr

internal val ZiXuanPageViewColumnAttr: DivAttr.() -> Unit = {
    flexDirectionColumn()
    allCenter()
}
