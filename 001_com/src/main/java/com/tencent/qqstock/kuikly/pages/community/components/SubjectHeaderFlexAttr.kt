/*
 * Shared Div attribute block that makes the view take the remaining flex space.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr

internal val SubjectHeaderFlexAttr: DivAttr.() -> Unit = {
    flex(1f)
}
