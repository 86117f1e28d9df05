/*
 * Shows the account and security screen: on each resume it fetches the bound-account list from the
 * proxy server's getBindlist endpoint and, when a valid model arrives, reveals the content area
 * and fills in the third-party binding label and the phone number. Row taps open the third-party
 * detail screen, the phone info or bind-new-phone screen (chosen by whether mAccountList holds a
 * SIM account), the devices screen, or a router scheme for closing the account. A local broadcast
 * receiver registered in onCreate and unregistered in onDestroy waits for a successful account
 * close, then logs the user out and finishes. The error layout manager covers the loading, retry
 * and error states until content is shown.
 */
package com.tencent.portfolio.settings.binds

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.example.bizsettingmodule.R
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.settings.usermanage.UserDevicesManageActivity
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.widget.CommonNavigationView
import com.tencent.portfolio.widget.error.ErrorLayoutManager
import com.tencent.portfolio.widget.error.TPCommonErrorView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.sd.core.model.WebPageBean

/**
 * 账号与安全界面
 */
class AccountSafeActivity : TPBaseActivity() {
    /*---------- view ---------*/
    private lateinit var mContentContainer: View
    private lateinit var mThirdAccountContainer: View
    private lateinit var mThirdAccountName: TextView
    private lateinit var mSimNumber: TextView

    /*---------- data ---------*/
    private var mReceiver: BroadcastReceiver? = null
    /**
     * Drives the loading and error overlay; its retry listener calls requestData again.
     */
    private var mCommonLayoutManager: ErrorLayoutManager? = null

    /**
     * Held so the next requestData call can cancel it before creating a replacement.
     */
    private var mAccountRequest: TPAsyncCommonRequest? = null //账号列表的请求
    /**
     * Last response model, stored even when invalid or null; the click handlers read it, so before
     * any response they act as if nothing is bound.
     */
    private var mAccountList: AccountListModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_safe_activity)
        initView()
        registerBroadcastCloseAccount()
        // Stays hidden until requestData gets a valid list; onResume, which follows onCreate,
        // starts that request.
        mContentContainer.visibility = View.GONE

        MDMG.getBossReportComponent().reportEvent("jichu.account_safe.page_show")
    }

    private fun initView() {
        val navBar = findViewById<CommonNavigationView>(R.id.safe_navi_bar)
        navBar.setTitle("帐号与安全", 1)
        navBar.setRefreshBtnShow(false)
        navBar.setOnClickListener { closeActivity() }

        mContentContainer = findViewById(R.id.safe_content_container)
        mThirdAccountContainer = findViewById(R.id.account_third)
        mThirdAccountContainer.setOnClickListener {
            val data = Bundle()
            // Puts null into the bundle when the list has not loaded yet.
            data.putSerializable("data", mAccountList?.getThirdAccount())
            TPActivityHelper.showActivity(
                this@AccountSafeActivity,
                AccountThirdActivity::class.java,
                data,
                102,
                101
            )
        }
        mThirdAccountName = findViewById(R.id.account_third_content)
        findViewById<View>(R.id.safe_phone).setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("set.number.click")

            // A cached SIM account picks the destination: its info screen when present, otherwise
            // the screen for binding a new number.
            val simAccount = mAccountList?.getSimAccount()
            if (simAccount != null) {
                val data1 = Bundle()
                data1.putSerializable("data", simAccount)
                TPActivityHelper.showActivity(
                    this@AccountSafeActivity,
                    AccountSimInforActivity::class.java,
                    data1,
                    102,
                    101
                )
            } else {
                TPActivityHelper.showActivity(
                    this@AccountSafeActivity,
                    AccountSimBindNewActivity::class.java,
                    null,
                    102,
                    101
                )
            }
        }
        mSimNumber = findViewById(R.id.safe_phone_content)
        findViewById<View>(R.id.safe_closeaccount).setOnClickListener { openCloseAccount() }

        findViewById<View>(R.id.login_devices_management).setOnClickListener {
            openLoginDevicesManagement()
            MDMG.getBossReportComponent().reportEvent("jichu.account_safe.login_devices_manage_click")
        }

        val error = findViewById<TPCommonErrorView>(R.id.safe_error)
        // Retry runs requestData, the same path onResume takes.
        mCommonLayoutManager = ErrorLayoutManager.Builder(this, error)
            .style(10001)
            .onRetryListener { this.requestData() }
            .build()
        // Starts with no overlay; requestData shows loading as soon as it runs.
        mCommonLayoutManager?.hideAllView()
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    /**
     * isWxAccount is checked before isQQAccount, so an account flagged as both gets the first
     * label; with no third account the row is hidden and its text cleared so a label from an
     * earlier response cannot linger.
     */
    private fun updateView(data: AccountListModel?) {
        val third = data?.getThirdAccount()
        if (third != null && third.isWxAccount) {
            mThirdAccountContainer.visibility = View.VISIBLE
            mThirdAccountName.text = "微信已绑定"
        } else if (third != null && third.isQQAccount) {
            mThirdAccountContainer.visibility = View.VISIBLE
            mThirdAccountName.text = "QQ已绑定"
        } else {
            mThirdAccountContainer.visibility = View.GONE
            mThirdAccountName.text = "" // 重置view
        }

        // A null model or missing SIM account yields a null id, which clears the number text.
        val simId = data?.getSimAccount()?.id
        mSimNumber.text = simId
    }

    //绑定账户列表的数据请求
    private fun requestData(): Boolean {
        // Each call shows loading and cancels the previous request before replacing it, so calls
        // from onResume and retry do not leave the old request held.
        mCommonLayoutManager?.showLoading()
        mAccountRequest?.cancelRequest()
        // The URL is the proxy server from DomainManager with the bind-list path appended, wrapped
        // by TPReqLoginStruct.
        val cgiAddress = (DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/account/bind/getBindlist")
        val req = TPReqLoginStruct(cgiAddress)
        mAccountRequest = TPAsyncCommonRequest()
        if (mAccountRequest != null) {
            mAccountRequest!!.sendRequest(req, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<AccountListModel> {
                override fun commonRequestSuccess(
                    data: AccountListModel?,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d(TAG, "帐号列表请求成功：")
                    mAccountList = data
                    mCommonLayoutManager?.hideAllView()
                    // Comparing with true also sends a null model to the else branch, hiding the
                    // content and offering a retry message.
                    if (data?.isValid() == true) {
                        mContentContainer.visibility = View.VISIBLE
                        updateView(mAccountList)
                    } else {
                        mContentContainer.visibility = View.GONE
                        mCommonLayoutManager?.showProgramError("暂无数据，请点击重试")
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d(TAG, "帐号列表请求成功：" + result.mErrorMsg)
                    // The error overlay appears only if content is not already visible, so a
                    // failed refresh on a later resume keeps previously loaded data on screen.
                    if (mContentContainer.visibility != View.VISIBLE) {
                        mCommonLayoutManager?.showProgramError("加载失败，请点击重试")
                    }
                }
            })
        }
        // Returns true in every case.
        return true
    }

    fun openCloseAccount() {
        MDMG.getBossReportComponent().reportEvent("set.zhuxiao.click")

        // Builds a page description with key closeaccount and a skin-matched theme, serializes it
        // to JSON, encodes it with RouterUtil and passes it as the info parameter of a Hippy
        // scheme to the router.
        val webPageBean = WebPageBean()
        webPageBean.p_key = "closeaccount"
        webPageBean.p_title = "帐号注销"
        webPageBean.p_showNav = true
        // Any skin state other than skin_state_black selects the white theme.
        if ("skin_state_black" == SkinConfig.getSkinState(this)) {
            webPageBean.p_preferredThemeStyle = "black"
        } else {
            webPageBean.p_preferredThemeStyle = "white"
        }
        val hippyRouter =
            "qqstock://Hippy?info=${
                RouterUtil.encode(
                    webPageBean.toJson()
                )
            }"
        RouterFactory.getInstance().jumpToScheme(this, hippyRouter)
    }

    fun openLoginDevicesManagement() {
        TPActivityHelper.showActivity(this, UserDevicesManageActivity::class.java, null, 102, 101)
    }

    private fun registerBroadcastCloseAccount() {
        // Repeated calls return here, so only one receiver is ever created.
        if (mReceiver != null) {
            return
        }
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only this action triggers logout and finish; the filter below registers just
                // this action anyway.
                if ("onCloseAccountSuccess" == intent.action) {
                    //退出登录
                    handleLogout()
                    finish()
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("onCloseAccountSuccess")
        // Registration uses the application context's LocalBroadcastManager, so only in-process
        // local broadcasts arrive; when that context is null nothing is registered, though
        // mReceiver stays set.
        if (PConfigurationCore.sApplicationContext != null) {
            val instance = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext!!)
            instance.registerReceiver(mReceiver!!, filter)
        }
    }

    private fun unRegisterBroadcast() {
        val receiver = mReceiver
        // Uses the same application-context manager as registration, going through ReceiverMonitor
        // to remove the receiver.
        if (PConfigurationCore.sApplicationContext != null && receiver != null) {
            val instance = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext!!)
            ReceiverMonitor.unregisterReceiver(instance, receiver)
        }
    }

    private fun handleLogout() {
        // The cast throws ClassCastException if MDMG returns anything other than a LoginComponent.
        val component = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        // Only a logged-in user is logged out; the scene check's return value is not used.
        if (component.isLoggedIn) {
            component.logout()
            component.isSceneEnabled(-1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, including the first after onCreate and each return from the
        // child screens opened here, so binding changes made there show up.
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the receiver registered in onCreate.
        unRegisterBroadcast()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the superclass sees the result; onNewIntent below follows
        // the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    companion object {
        private const val TAG = "AccountSafeActivity"
    }
}
