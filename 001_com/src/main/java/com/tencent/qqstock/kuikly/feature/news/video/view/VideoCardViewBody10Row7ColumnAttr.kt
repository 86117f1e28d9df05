package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * VideoCardViewBody10Row7ColumnAttr is an object that implements the function type `(DivAttr) -> Unit`.
 */
object VideoCardViewBody10Row7ColumnAttr : (DivAttr) -> Unit {
    /**
     * Invoke function to apply custom attributes to the given DivAttr object.
     *
     * @param attr The DivAttr object to apply the attributes to.
     */
    override fun invoke(attr: DivAttr) {
        // Centers the single text child along the column's main axis.
        attr.justifyContentCenter()
    }
}
