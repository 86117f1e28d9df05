/*
 * Lays out a div's children in a vertical column; one shared singleton is applied wherever a
 * column is needed.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

/**
 * 纵向排列
 */
object ColumnDirectionAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
    }
}
