package com.tencent.qqstock.kuikly.feature.news.common

/**
 * The play button shows only when the attribute asks for it and playback has not started.
 */
internal class BodyLambda113(private val view: NewsListPlayerView) : Function0<Boolean> {
     override fun invoke(): Boolean = run vif@{
        return@vif NewsListPlayerView.getAttr(view).isNeedToShowPlayButton && !view.isPlaying
    }
    
}
