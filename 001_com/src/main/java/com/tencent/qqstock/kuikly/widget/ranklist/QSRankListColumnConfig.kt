/*
 * Pairs a Float width factor, default 1f, with an optional ViewContainer-scoped content lambda.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.base.ViewContainer

data class QSRankListColumnConfig(
    val widthFactor: Float = 1f,
    val content: (ViewContainer<*, *>.() -> Unit)? = null
)
