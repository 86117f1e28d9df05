/*
 * Registers a click listener on the column's div that emits this column's item through v.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivEvent

internal class QzoneEvent(private val v: QSShareView, private val item: ShareType) : (DivEvent) -> Unit {
    override operator fun invoke(DivEvent: DivEvent) {
        DivEvent.click(QzoneClick(v, item))
    }
}
