/*
 * Layout callback that hands each new frame unchanged to the center's onFeedbackLayout.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.layout.Frame

internal class FeedbackLayoutHandler(private val center: UserCenter2) :

    Function1<Frame, Unit> {

    override fun invoke(frame: Frame) {

        this.center.onFeedbackLayout(frame)

    }

}
