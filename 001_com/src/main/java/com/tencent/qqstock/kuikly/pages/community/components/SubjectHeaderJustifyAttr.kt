/*
 * Shared row attribute that aligns the header row's children to the start.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr

val SubjectHeaderJustifyAttr: (DivAttr) -> Unit = { attr: DivAttr ->
    attr.justifyContentFlexStart()
}
