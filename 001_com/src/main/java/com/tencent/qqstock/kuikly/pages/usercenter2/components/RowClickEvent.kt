/*
 * Registers NoopClickListener on a div's click event, so a click on the div runs no code.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal val RowClickEvent: (DivEvent) -> Unit = {
    it.click(NoopClickListener)
}
