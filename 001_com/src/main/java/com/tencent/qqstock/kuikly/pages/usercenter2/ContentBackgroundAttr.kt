/*
 * Sets a div's background to the center's theme contentLayer color, read from the center each time
 * the block runs.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.views.DivAttr

internal class ContentBackgroundAttr(private val center: UserCenter2) :

    Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {

        this.center.let { center ->

            attr.backgroundColor(

                center.theme.contentLayer

            )

        }

    }

}
