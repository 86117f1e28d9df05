/*
 * Attribute block that centers a DivView's content when applied.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.views.DivAttr

private val SkinCenterAttr: DivAttr.() -> Unit = { allCenter() }
