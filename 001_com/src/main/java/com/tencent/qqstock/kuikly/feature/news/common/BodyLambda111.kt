/*
 * Builds the video player inside the news list player view. It hands the player's reference back
 * to the owning view, configures the player from the view's attributes and state, and forwards
 * player callbacks to the view first and then to the caller's optional listener.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.base.event.b
import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus
import com.tencent.qqstock.kuikly.widget.player.QSPlayerView

internal class BodyLambda111(private val view: NewsListPlayerView) : Function1<QSPlayerView, Unit> {
     override fun invoke(qsPlayer: QSPlayerView) {
        qsPlayer.ref(qsPlayer) {
            /* ===== 设置播放器ref start ===== */
            view.qsPlayerRef = it
            /* ===== 设置播放器ref end ===== */
            
        }
        qsPlayer.attr {
            val attr = this
            /* ===== 配置播放器属性 start ===== */
            attr.configVideoId(NewsListPlayerView.getAttr(view).videoId)
            attr.configPlayerId(NewsListPlayerView.getAttr(view).playerId)
            // The start offset comes from the view's own state, not from its attributes, so it can
            // differ between renders.
            attr.configStartPositionMS(view.startPositionMS)
            
            // The width is computed by the view, while the height is taken directly from the
            // attributes.
            attr.configFixedWidth(view.videoLayoutWidth())
            attr.configFixedHeight(NewsListPlayerView.getAttr(view).videoHeight)
            /* ===== 配置播放器属性 end ===== */
            
        }
        qsPlayer.event {
            val event = this
            event.b { }
            
            event.a { }
            // The raw status is converted once, and the same converted value goes to both
            // receivers; the second argument is ignored.
            event.setOnPlayStatusChange { it: Int?, _: Int? ->
                val qsPlayerStatus = QSPlayerPlayStatus.findByStatus(it)
                /* ===== 收到播放状态变化事件 start ===== */
                view.onPlayStatusChange(qsPlayerStatus)
                // This is a safe call, so when no external listener is set only the view's handler
                // runs.
                NewsListPlayerView.getEvent(view).onPlayStatusChange?.invoke(qsPlayerStatus)
                /* ===== 收到播放状态变化事件 end ===== */
            }
            // Both values, including nulls, are passed on unchanged.
            event.setOnDurationChange { it: Double?, it1: Double? ->
                /* ===== 收到播放进度变化事件 start ===== */
                view.onDurationChange(it,it1)
                /* ===== 收到播放进度变化事件 end ===== */
                
            }
            event.setOnLoadingStatusChange { it: String? ->
                /* ===== 收到缓冲状态变化事件 start ===== */
                view.onLoadingStatusChange(it)
                /* ===== 收到缓冲状态变化事件 end ===== */
                
            }
            
        }
        
    }
}
