/*
 * Routes a global action name to one of four handlers, each matched case-insensitively, so
 * "globalnewsaudio" hits the first branch. Audio, dialog and floating-video actions go to a fresh
 * handler instance along with the raw action and param. "usercenter" opens contacts on the current
 * top activity.
 */
package com.tencent.portfolio.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.rendatix.router.RouterActionCompont
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.interfacemodule.intelligentcontact.IntelligentContactComponent
import com.tencent.portfolio.router.handle.GlobalFloatVideoPlayer
import com.tencent.portfolio.router.handle.GlobalNewsAudio
import com.tencent.portfolio.router.handle.GlobalPopDialog

class GlobalCommonRouterHandle : RouterActionCompont {
    override fun doAction(context: Context?, intent: Intent?, action: String?, param: String?): Boolean {
        if ("GlobalNewsAudio".equals(action, ignoreCase = true)) {
            GlobalNewsAudio().dispatchAudioRoute(action, param)
        } else if ("GlobalPopDialog".equals(action, ignoreCase = true)) {
            GlobalPopDialog().doAction(action, param)
        } else if ("usercenter".equals(action, ignoreCase = true)) {
            // The non-null cast requires a component registered for this interface; if the lookup
            // yields nothing, this line throws.
            val component = MDMG.getComponent(IntelligentContactComponent::class.java) as IntelligentContactComponent
            component.openContact(
                TPActivityUtil.getSingleton().topActivity, Bundle(),
                102,
                101
            )
        } else if ("FloatVideoPlayer".equals(action, ignoreCase = true)) {
            GlobalFloatVideoPlayer().dispatchFloatVideoRoute(context, intent, action, param)
        }
        // True is returned for every action, including one that matches no branch.
        return true
    }
}
