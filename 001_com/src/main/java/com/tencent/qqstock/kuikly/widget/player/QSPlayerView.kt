/*
 * Wraps a native video player. viewName picks the native component per platform, and attributes
 * and events go through QSPlayerViewAttr and QSPlayerViewEvent. Play, pause and full-screen calls
 * are queued until the render view has loaded, then sent as named native methods.
 */
package com.tencent.qqstock.kuikly.widget.player

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder

class QSPlayerView : ComposeView<QSPlayerViewAttr, QSPlayerViewEvent>() {
    override fun createAttr(): QSPlayerViewAttr {
        return QSPlayerViewAttr()
    }

    override fun createEvent(): QSPlayerViewEvent {
        return QSPlayerViewEvent()
    }

    /**
     * OhOS and Android share one native name, and any other platform falls back to the default.
     */
    override fun viewName(): String {
        when{
            pagerData.isOhOs ->{
                return "QSPlayerView"
            }
            pagerData.isAndroid ->{
                return "QSPlayerView"
            }
            pagerData.isIOS ->{
                return "KuiklyVideoPlayer"
            }
            else ->{
                return super.viewName()
            }
        }

    }

    override fun body(): ViewBuilder {
        return {
            // nothing to do
        }
    }

    fun play() {
        // Deferring the call means play() is not lost when it runs before the native view exists.
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("player_play")
        }
    }

    fun pause() {
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("player_pause")
        }
    }

    fun enterFullScreen() {
        performTaskWhenRenderViewDidLoad {
            renderView?.callMethod("fullScreen")
        }
    }
}
