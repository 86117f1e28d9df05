/*
 * Live player view that hands each event given to sendHippyEventToFront on to the delegate
 * registered by setEventDelegate.
 */
package com.tencent.portfolio.func_kuiklymodule.component

import android.content.Context
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerView

class KRLivePlayerView(context: Context) : SdLivePlayerView(context, true),
    KRPlayerInterface {

    var delegate: KRPlayerInterface? = null
    override fun setEventDelegate(delegate: KRPlayerInterface) {
        this.delegate = delegate
    }
    /**
     * Before setEventDelegate runs, delegate is null and events are dropped.
     */
    override fun sendHippyEventToFront(event: String, hippyMap: HippyMap?) {
        delegate?.sendHippyEventToFront(event, hippyMap)
    }
}
