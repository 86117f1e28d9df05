/*
 * Handles a play-button click, letting the optional external listener veto playback.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.DivEvent

internal class BodyLambda11412(private val view: NewsListPlayerView) : Function1<DivEvent, Unit> {
     override fun invoke(event: DivEvent) {
        event.click {
            val onClickPlayBtn = NewsListPlayerView.getEvent(view).onClickPlayBtn
            // With no listener, playback starts at once; otherwise it starts only if the listener
            // returns true.
            if (onClickPlayBtn == null || onClickPlayBtn.invoke()) {
                view.play()
            }
        }
    }
    
}
