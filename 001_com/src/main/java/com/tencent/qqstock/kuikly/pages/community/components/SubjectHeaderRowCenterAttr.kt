/*
 * Shared Div attribute block that centres the children along the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr

internal val SubjectHeaderRowCenterAttr: DivAttr.() -> Unit = {
    alignItemsCenter()
}
