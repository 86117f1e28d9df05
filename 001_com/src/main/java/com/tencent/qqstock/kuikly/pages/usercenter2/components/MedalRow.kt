/*
 * Builds the medal strip by styling its container with MedalRowAttr, then repeating MedalLoopBody
 * over the header's medal list, with each entry's index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.directives.vforIndex

internal class MedalRow(private val header: UserCenterLoginHeader) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(
            MedalRowAttr(
                header = header
            )
        )
        view.vforIndex(MedalListProvider(header), MedalLoopBody(header))
    }
}
