/*
 * Attribute block that applies allCenter to whatever div it receives.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.views.DivAttr

internal val QSShareCenterAttr : DivAttr.() -> Unit = {
    allCenter()
}
