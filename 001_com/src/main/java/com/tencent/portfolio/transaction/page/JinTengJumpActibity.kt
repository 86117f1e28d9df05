/*
 * Gates a scheme-routed jump to a trading page behind login and a stored authorization flag. On
 * creation the page info extra is kept. If the user is already logged in, the cached flag is
 * checked at once; otherwise login is launched and this activity waits as a login listener. After
 * a fresh login, the server-side setting is fetched to refresh the cache before the same local
 * check. An unauthorized user sees a two-button dialog whose outcome is sent back as a push
 * setting before jumping, and the activity quits itself shortly after each exit path.
 */
package com.tencent.portfolio.transaction.page

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.example.libinterfacemodule.modules.push.CPushSettingManagerComponent
import com.example.libinterfacemodule.modules.push.IPushSetTagCallback
import com.example.libinterfacemodule.modules.push.PushComponent
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.R
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.settings.GetPushSettingData
import com.tencent.portfolio.utils.ResourceUtil
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class JinTengJumpActibity : TPBaseActivity(), PortfolioLoginStateListener {
    /**
     * Pending server fetch of the push settings, kept so onDestroy can cancel it.
     */
    private var mRequestAuthTaForGet: TPAsyncCommonRequest? = null
    /**
     * Set only by the dialog's right button; onDismiss reads it to tell an agree apart from every
     * other way the dialog can close.
     */
    private var mDialogClickAgree = false
    /**
     * Raw page info from the launching intent, null when the extra is absent; jumpToJinTengPage
     * encodes it into the scheme link.
     */
    private var params:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = intent.getStringExtra("param_page_info")
        val logicComp = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // When already logged in, only the locally cached flag is consulted; the remote refresh
        // runs only after a fresh login.
        if (logicComp.isLoggedIn()) {
            checkLocalAuthState()
        } else {
            logicComp.addLoginStateListener(this)
            // The login page opens from the current top activity, and its outcome arrives through
            // onPortfolioLoginStateChanged.
            logicComp.launchLogin(TPActivityUtil.getSingleton().topActivity as Context?, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val logicComp = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // Unregisters the listener added in onCreate, then cancels any in-flight settings fetch
        // and clears the reference.
        logicComp.removeLoginStateListener(this)
        mRequestAuthTaForGet?.let {
            it.cancelRequest()
            mRequestAuthTaForGet = null
        }
    }

    fun checkRemoteAuthState() {
        val logicComp = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // Bails out when not logged in, leaving the activity open with neither dialog nor jump.
        if (!logicComp.isLoggedIn()) return

        val pushComp = MDMG.getComponent(PushComponent::class.java) as PushComponent
        // The push registration ID identifies this device in the settings request.
        val deviceId = pushComp.getRegistrationId()
        val request = TPReqBaseStruct(deviceId)
        mRequestAuthTaForGet = TPAsyncCommonRequest()
        mRequestAuthTaForGet!!.sendRequest(request, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<GetPushSettingData> {
            override fun commonRequestSuccess(data: GetPushSettingData?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // A value of -1 leaves the cached flag untouched; any other value overwrites it,
                // e.g. 1 stores true and 0 stores false.
                if (data != null && data.data != null && data.data.authZhongjin != -1) {
                    val isAuthEnable = data.data.authZhongjin > 0
                    AppUserConfigAgent.shared().saveJinTenAuthEnable(isAuthEnable)
                }
                // Success and failure both fall through to the local check, so a network error
                // simply reuses whatever flag was cached before.
                checkLocalAuthState()
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {
                checkLocalAuthState()
            }

        })
    }

    fun checkLocalAuthState() {
        val inAuth = AppUserConfigAgent.shared().jinTenAuthEnable
        if (inAuth) {
            // 授权过了
            jumpToJinTengPage()
        } else {
            // Agree sends 1 and deny sends 0; both paths end in modifyJinTenAuth.
            showVerifyDialog({
                modifyJinTenAuth(true)
            }, {
                modifyJinTenAuth(false)
            })
        }
    }

    /**
     * Writes the choice as the auth_zhongjin push setting, and on success opens the trading page.
     * A failed agree shows a toast and quits after 1500 ms without jumping, while a failed deny
     * still jumps.
     */
    private fun modifyJinTenAuth(auth: Boolean) {
        val pushSettingManager = MDMG.getComponent(CPushSettingManagerComponent::class.java) as CPushSettingManagerComponent
        var authStatus = 0;
        if (auth) {
            authStatus = 1
        }
        pushSettingManager.makeRequestToSetPushSetting("auth_zhongjin", authStatus, object : IPushSetTagCallback {
            override fun requestSetSuccess(tag: String?, value: Int) {
                jumpToJinTengPage()
            }

            override fun requestSetFail(tag: String?, value: Int) {
                if (auth) {
                    DesignSpecificationToast.INSTANCE.showToast(this@JinTengJumpActibity, "授权失败，请检查网络设置")
                    TPActivityHelper.delaySilentQuitActivity(this@JinTengJumpActibity, 1500)
                } else {
                    jumpToJinTengPage()
                }
            }
        })
    }

    fun jumpToJinTengPage() {
        // params is encoded before being appended so its characters cannot break the query string
        // of the scheme link.
        val formatUrl = "qqstock://OpenTradeJJPage?info=" + RouterUtil.encode(params)
        RouterFactory.getInstance().jumpToScheme(TPActivityUtil.getSingleton().topActivity as Context?, formatUrl)
        // The jump starts from the top activity, and this activity closes itself 100 ms later.
        TPActivityHelper.delaySilentQuitActivity(this,100)
    }

    private fun showVerifyDialog(agreeListener: View.OnClickListener, denyListener: View.OnClickListener) {
        MDMG.getBossReportComponent().reportEvent("jichu.tankuang.gaoduan_brow")
        val title: String = ResourceUtil.getString(R.string.setting_jinten_auth_verify_title)
        val message: String = ResourceUtil.getString(R.string.setting_jinten_auth_verify_content)
        // Reset before every showing so an agree from an earlier dialog cannot suppress this
        // dialog's deny path.
        mDialogClickAgree = false
        var builder: IDialogBuilder = PureTextDialogBuilder
                .Builder(this, true, ContentStyle.MultiLine, BottomMenuStyle.Double)
                .setContentStr(message)
                .setLeftTextStr("不授权")
                .setRightTextStr("授权")
                .setLifeCycleListener(object : IDialogLifeCycleListener {
                    override fun onShow(dialog: DialogInterface) {
                        QLog.i("onShow")
                    }

                    override fun onDismiss(dialog: DialogInterface) {
                        if (!mDialogClickAgree) {
                            // Any dismissal without a prior right-button click counts as a
                            // refusal. The left button itself only logs, so the deny action and
                            // its report run here.
                            denyListener.onClick(null)
                            MDMG.getBossReportComponent().reportEvent("jichu.tankuang.gaoduanrefuse_click")
                        }
                    }

                })
                .setMenuClickListener(object : IDialogMenuClickListener {
                    override fun onLeftClick() {
                        QLog.i("dialogLeftListener")
                    }

                    override fun onRightClick() {
                        // The flag is set before the agree action so that any onDismiss that
                        // follows skips the deny branch.
                        mDialogClickAgree = true
                        agreeListener.onClick(null)
                        MDMG.getBossReportComponent().reportEvent("jichu.tankuang.gaoduanagree_click")
                    }

                }).setCancelable(false).setTitleStr(title).build()
        var pureTextDialog = builder.build()
        pureTextDialog.show()
    }

    override fun onPortfolioLoginStateChanged(loginState: Int) {
        // 1281: login completed
        if (1281 == loginState) {
            checkRemoteAuthState()
        } else {
            // Any other state code closes the activity without showing the dialog or jumping.
            TPActivityHelper.closeActivity(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook receives the same arguments before the framework callback runs.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
