package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * Zero-width attribute.
 */
internal val relatedNoWidth: DivAttr.() -> Unit = {
    width(0f)
}
