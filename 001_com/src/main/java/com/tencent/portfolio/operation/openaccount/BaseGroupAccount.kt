/*
 * Base for a banner holder that registers itself with the skin manager and the open-account
 * notifier so it hears theme and state changes. attachListener does nothing once closed is set,
 * while detachListener always unregisters.
 */
package com.tencent.portfolio.operation.openaccount

import android.view.ViewGroup

import com.tencent.portfolio.popwindow.WindowStatusListener
import com.tencent.portfolio.skin.ISkinUpdate
import com.tencent.portfolio.skin.loader.SkinManager

abstract class BaseGroupAccount : OpenAccountCallback, WindowStatusListener, ISkinUpdate {
    var openAccountView: ViewGroup? = null
    var container: ViewGroup? = null
    var closed: Boolean = false

    fun attachListener() {
        if (closed) {
            return
        }
        SkinManager.getInstance().addUpdateListener(this)
        OpenAccountNotifier.addCallBack(this)
    }

    fun detachListener() {
        SkinManager.getInstance().removeUpdateListener(this)
        OpenAccountNotifier.removeCallBack(this)
    }
}
