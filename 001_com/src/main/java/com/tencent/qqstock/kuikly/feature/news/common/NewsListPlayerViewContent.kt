/*
 * Builds the player inside a div. It adds a player view and an image, then four conditional
 * blocks. Each block pairs a condition object with a builder, and every one of them gets the same
 * NewsListPlayerView.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.player.addPlayerView

/**
 * 列表风格短视频播放组件
 */
internal class NewsListPlayerViewContent(private val playerView: NewsListPlayerView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        val container: ViewContainer<DivAttr, DivEvent> = view
        addPlayerView(container, NewsListPlayerViewPlayerBuilder(playerView))
        container.addImage(NewsListPlayerViewImageBuilder(playerView))
        container.vif(NewsListPlayerViewFirstCondition(playerView), NewsListPlayerViewFirstVif(playerView))
        container.vif(NewsListPlayerViewSecondCondition(playerView), NewsListPlayerViewSecondVif(playerView))
        container.vif(NewsListPlayerViewThirdCondition(playerView), NewsListPlayerViewRowVif(playerView))
        // The last block is tied to playerView.isPlaying, so it is shown only while that flag is
        // true.
        container.vif(NewsListPlayerViewIsPlayingCondition(playerView), NewsListPlayerViewFourthVif(playerView))
    }
}
