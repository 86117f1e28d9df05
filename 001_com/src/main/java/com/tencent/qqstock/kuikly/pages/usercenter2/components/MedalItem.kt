/*
 * Builds one tappable medal cell: a container styled by MedalItemAttr, a click handler that
 * reports this cell's index to the header, and the medal image inside. The index is the entry's
 * position in header.medalList, as passed in by the loop.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class MedalItem(
    private val header: UserCenterLoginHeader,
    private val index: Int,
    private val medal: JSONObject
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            MedalItemAttr(
                header = header
            )
        )
        view.event(
            MedalItemEvent(
                header = header,
                index = index
            )
        )
        view.addImage(MedalImage(header, medal))
    }
}
