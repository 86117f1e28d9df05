/*
 * Lets a player view relay named events, with an optional map, to a registered delegate.
 */
package com.tencent.portfolio.func_kuiklymodule.component

import com.tencent.mtt.hippy.common.HippyMap

interface KRPlayerInterface {
    fun sendHippyEventToFront(event: String, hippyMap: HippyMap?)

    fun setEventDelegate(delegate: KRPlayerInterface)
}
