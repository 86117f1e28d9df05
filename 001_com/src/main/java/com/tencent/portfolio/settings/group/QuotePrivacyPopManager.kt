/*
 * Decides when to open the quote privacy dialog and when to refresh the grant status behind it.
 * init registers this object for curtain window status changes and login state changes; both
 * callbacks schedule a single delayed requestSyncStatus on mainHandler, replacing any pending one.
 * tryShowQuotePrivacy opens the dialog once, and only when several conditions all hold. Login
 * codes 1282, 1283 and 1284 reset that once-only latch and cancel pending work.
 */
package com.tencent.portfolio.settings.group

import android.os.Bundle
import android.os.Handler
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.example.libinterfacemodule.modules.settings.IQuotePrivacy
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.portfolio.popwindow.PopWindowsManager
import com.tencent.portfolio.popwindow.WindowStatus
import com.tencent.portfolio.popwindow.WindowStatusListener
import com.tencent.portfolio.popwindow.WindowType
import com.tencent.portfolio.settings.QuotePrivacyDialogActivity

object QuotePrivacyPopManager : PortfolioLoginStateListener, IQuotePrivacy, WindowStatusListener {

    /**
     * Set by onGroupAppear and cleared by onGroupDisAppear; it is one of the conditions
     * tryShowQuotePrivacy checks.
     */
    var groupsAppear = false
    /**
     * Latches after the dialog is launched, so it opens at most once until a login code 1282, 1283
     * or 1284 clears it.
     */
    var userAlertShown = false
    var isQQStockShow = false
    /**
     * Handler() with no Looper binds to the looper of the thread that first initializes this
     * object.
     */
    var mainHandler: Handler = Handler()

    override fun init() {
        PopWindowsManager.getInstance().addDependencyListener(WindowType.CURTAIN, this)
        (MDMG.getComponent(LoginComponent::class.java) as LoginComponent).addLoginStateListener(this)
    }

    // True only when both the curtain and the new-version popups have finished.
    private fun windowCheck(): Boolean {
        val curtainStatus =
            PopWindowsManager.getInstance().getStatus(WindowType.CURTAIN)
        val curtainClosed =
            curtainStatus == WindowStatus.QUIT || curtainStatus == WindowStatus.CLOSED

        val updateStatus =
            PopWindowsManager.getInstance().getStatus(WindowType.NEW_VERSION)
        val updateHandleClosed =
            updateStatus == WindowStatus.QUIT || updateStatus == WindowStatus.CLOSED

        return updateHandleClosed && curtainClosed
    }

    /**
     * Ignores which window changed. It acts on any change once the curtain has left INIT and the
     * user is logged in. Removing all callbacks first means a burst of changes leads to one sync,
     * 3.5 seconds after the last change.
     */
    override fun onWindowStatusChange(selfType: WindowType?, old: WindowStatus?, cur: WindowStatus?) {
        val curtainStatus =
            PopWindowsManager.getInstance().getStatus(WindowType.CURTAIN)
        val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (curtainStatus != WindowStatus.INIT && loginComponent.isLoggedIn) {
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({ QuotePrivacyManager.getInstance().requestSyncStatus() }, 3500)
        }
    }

    override fun onGroupAppear() {
        groupsAppear = true
        tryShowQuotePrivacy()
    }

    override fun onGroupDisAppear() {
        groupsAppear = false
    }

    fun tryShowQuotePrivacy() {
        val context = TPActivityUtil.getSingleton().topActivity
        if (groupsAppear && context != null && !userAlertShown
            && windowCheck() && QuotePrivacyManager.getInstance().isShowGrant2 && isQQStockShow
        ) {
            val bundle = Bundle()
            // Set before showActivity, so a repeat call made while the activity launches cannot
            // open a second dialog.
            userAlertShown = true
            TPActivityHelper.showActivity(
                context,
                QuotePrivacyDialogActivity::class.java,
                bundle,
                108,
                109
            )
        }
    }

    override fun onPortfolioLoginStateChanged(code: Int) {
        when (code) {
            1281 -> {
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({ QuotePrivacyManager.getInstance().requestSyncStatus() }, 3500)
            }
            1282,
            1283,
            1284
            -> {
                // Allows the dialog to open again later, and drops any in-flight request and any
                // delayed sync.
                userAlertShown = false
                QuotePrivacyManager.getInstance().cancelRequest()
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }
}
