/*
 * Routes the anchor's click handler: on OHOS it listens for a custom native event and decodes its
 * payload into ClickParams, otherwise it falls back to the base click.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.event.ClickParams

class QSSelectorAnchorViewEvent(private val isOhOs: Boolean = false) : ComposeEvent() {

    /**
     * 锚点点击事件
     * */
    override fun click(handler: (ClickParams) -> Unit) {
        if (isOhOs) {
            register(ANCHOR_CLICK_EVENT) {
                handler(ClickParams.decode(it))
            }
        } else {
            super.click(handler)
        }
    }


    companion object {
                /**
                 * Event name registered for clicks only when isOhOs is true.
                 */
                const val ANCHOR_CLICK_EVENT = "anchorClick"
    }
}
