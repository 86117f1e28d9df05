/*
 * Click callback that ignores its click parameters and just calls navigateToFeedbackView on the
 * center.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.event.ClickParams

internal class FeedbackClickHandler(private val center: UserCenter2) :

    Function1<ClickParams, Unit> {

    override fun invoke(params: ClickParams) {

        this.center.navigateToFeedbackView()

    }

}
