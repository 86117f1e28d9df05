/*
 * Makes a div lay out its children in a horizontal row.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr

// History actions
internal object HistoryRowAttr : Function1<DivAttr, Unit> by ({
    it.flexDirectionRow()
})
