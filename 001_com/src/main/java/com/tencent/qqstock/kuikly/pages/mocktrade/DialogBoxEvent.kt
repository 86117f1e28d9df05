/*
 * Attaches DialogBoxClick to the content box as its click handler, and that handler does nothing.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

internal val DialogBoxEvent: DivEvent.() -> Unit = {
    click(DialogBoxClick)
}
