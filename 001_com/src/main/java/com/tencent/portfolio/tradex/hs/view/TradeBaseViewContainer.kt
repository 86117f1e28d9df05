/*
 * A RelativeLayout that hosts a trading web page inside a safe container and links that page to
 * native code. The constructor inflates the layout, and the host must then call init. init
 * registers the login, H5-to-native and broadcast listeners, builds the pull-to-refresh and
 * detection views, checks the url against the permission engine and loads it. Page calls arrive
 * through callNative and the ContainerUIHandler callbacks; they are handed to a WebApiHandler or
 * to the host's ITradeBaseContainerInterface, and results return through callWebApi. Broadcasts
 * and bound-broker responses can reload the page, and detaching from the window cancels the broker
 * request and tears everything down.
 */
package com.tencent.portfolio.tradex.hs.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.foundation.framework.TPToast
import com.tencent.foundation.utility.TPRomUtils
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.hs.R
import com.tencent.portfolio.tradex.hs.bkd.BkdMonitor
import com.tencent.portfolio.tradex.hs.data.BrokerBountData
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade
import com.tencent.portfolio.tradex.hs.util.TradeProjectManager
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback
import com.tencent.portfolio.tradex.hs.webapi.WebApiHandler
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse
import com.tencent.portfolio.tradex.hs.webapi.extra.CallWebApi
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler
import com.tencent.portfolio.tradex.hs.webapi.extra.ShouldOverrideUrl
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter
import com.tencent.portfolio.tradex.report.BossMDUtils
import com.tencent.portfolio.tradex.safecontainer.client.QSSCBuild
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToWebView
import com.tencent.portfolio.tradex.util.TradeCompat
import com.tencent.portfolio.tradex.util.TradeUI
import com.tencent.portfolio.tradex.util.TradeURL
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.portfolio.widget.CommonPtrFrameLayout
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import com.tencent.qqstock.kmp.lib.core.di.CoreServices
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import org.json.JSONObject

/**
 * 交易通用嵌套H5
 */
class TradeBaseViewContainer @JvmOverloads constructor(context: Context?, attrs: AttributeSet?)
    : RelativeLayout(context, attrs), PortfolioLoginStateListener, TransactionCallCenter.GetBoundBrokersDelegate,
    ContainerUIHandler, QSSCIToNative {
    companion object {
        private const val TAG = "TradeBaseViewContainer"
    }

    /**
     * Set to the inflated trade_hs_container in initLayout and used only as the target of the skin
     * background in initView.
     */
    private var mTradeHSContainer: ViewGroup? = null
    private lateinit var mSafeContainerView: QSSCSafeContainer
    /**
     * Nullable alias of mSafeContainerView. unregisterListener sets it to null, so every later
     * call made through it with ?. does nothing after teardown.
     */
    private var mSafeContainer: QSSCSafeContainer?= null
    /**
     * Handle of the bound-broker request in flight. requestBindBroker cancels the old handle
     * before storing a new one, and onDetachedFromWindow cancels it as well.
     */
    private var mHandleId = 0
    private lateinit var mContainer: RelativeLayout
    private var mPortfolioLogin: LoginComponent? = null
    private var mListener: ITradeBaseContainerInterface? = null
    private var mTradeViewReceiver: BroadcastReceiver? = null
    private var mReceiver: BroadcastReceiver? = null
    private var mBkdMonitor: BkdMonitor? = null // 一点进入时，掉线处理
    private var mWebApiHandler: WebApiHandler? = null
    private var mUrl: String? = null

    /**
     * Cached login state, read once at registration. It lets onPortfolioLoginStateChanged push a
     * fresh ticket to the page only when the state changes to logged in, not on every repeat of
     * that event.
     */
    private var isLogin = false
    /**
     * Assigned only in init. Any path that reads it earlier, including the receiver, WebApiHandler
     * and initView, throws UninitializedPropertyAccessException, so init must run before anything
     * else.
     */
    private lateinit var mContext:Context
    /**
     * Broker code taken from a detection-success broadcast. While it is non-null,
     * onGetBoundBrokersComplete reloads only if the selected broker's ID matches it, ignoring
     * case.
     */
    private var mBkdBrokerId: String? = null
    private lateinit var mRefreshView: CommonPtrFrameLayout
    private var mPullRefreshLayoutManager: PullRefreshLayoutManager? = null

    /**
     * Callbacks the host screen implements. The container forwards exit requests, titles, sharing,
     * file choosing and permission prompts here because it cannot handle them itself.
     */
    interface ITradeBaseContainerInterface{
        fun onExit()
        fun checkAndExit()
        fun screenshotShare(jsonObject: JSONObject)
        fun setTitle(title: String?, subtitle: String?)
        fun onPageFinishHideLoadingView()
        fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean
        fun onPermissionRequest(request: PermissionRequest?)
    }

    /**
     * Runs initLayout during construction, so the child views and mSafeContainer already exist
     * when init registers handlers on them.
     */
    init {
        initLayout()
    }

    /**
     * The order matters. mContext must be set before initListener and initView because both use
     * it, and the url is checked and configWebView runs before the only load at the end.
     */
    fun init(context: Context,url : String?, listener : ITradeBaseContainerInterface){
        mListener = listener
        mContext = context
        initListener()
        initView()
        // An empty or disallowed url makes the listener exit but init still continues; only the
        // mUrl check below prevents loading, and a disallowed url is cleared from mUrl so it is
        // not loaded.
        checkUrl(url)
        configWebView()
        mUrl?.let { loadUrl(it) }
    }

    private fun initListener() {
        registerLoginStatusListener()
        registerH5ToNativeHandlerListener()
        registerTradeViewReceiver()
    }

    private fun configWebView() {
        // Only on this ROM does the page get an initial scale of density times 100; for example, a
        // density of 3.0 gives a scale of 300.
        if (TPRomUtils.checkIsYingyongbaoRom()) {
            mSafeContainer?.getSafeWebView()?.getSafeWebView()?.setInitialScale((TPJarEnv.density * 100).toInt())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PLog.log(PLogTag.TRADE_LOG, "onAttachedToWindow: _____________")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PLog.log(PLogTag.TRADE_LOG, "onDetachedFromWindow: _____________")
        // Cancels the broker request through the stored handle before the listeners and container
        // are released.
        TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId)
        unregisterListener()
    }
    private fun registerH5ToNativeHandlerListener() {
        // Registers this view as the page's native handler, so page requests reach callNative and
        // the other QSSCIToNative overrides.
        mSafeContainer?.registerToNativeHandler(this)
        mWebApiHandler = WebApiHandler(mContext)
        mWebApiHandler?.setContainerUIHandler(this)
    }
    /**
     * Adds this view as a login listener and takes a one-time snapshot of the current login state.
     * A missing LoginComponent leaves isLogin false.
     */
    private fun registerLoginStatusListener() {
        mPortfolioLogin = MDMG.getComponent(LoginComponent::class.java)
        mPortfolioLogin?.addLoginStateListener(this)
        // 获取登陆状态
        isLogin = mPortfolioLogin?.isLoggedIn() ?: false
    }

    private fun unregisterLoginStatusListener() {
        mSafeContainer?.hideLoadingView()
        mPortfolioLogin?.removeLoginStateListener(this)
    }

    /**
     * Public, and also called from onDetachedFromWindow. It destroys the container and drops the
     * reference, so the view cannot load pages afterward.
     */
    fun unregisterListener(){
        unregisterLoginStatusListener()
        unregisterTradeViewReceiver()
        mSafeContainer?.destroy()
        mSafeContainer = null
    }

    /**
     * Inflates with attachToRoot true, so rootView is this layout, and each findViewById cast
     * fails if the layout lacks that id or type.
     */
    private fun initLayout() {
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.tradex_base_container, this, true)
        mContainer = rootView.findViewById<View>(R.id.trade_hs_container) as RelativeLayout
        mSafeContainerView = rootView.findViewById<View>(R.id.trade_safe_container)
                as QSSCSafeContainer
        mRefreshView = rootView.findViewById<View>(R.id.transaction_fragment_refresh_view)
                as CommonPtrFrameLayout
        mTradeHSContainer = mContainer
        mSafeContainer = mSafeContainerView
    }

    /**
     * Each pull-to-refresh gesture is sent to the page through callWebApi_RefreshComplete. The
     * page's own pull-refresh view is handed to the manager together with the outer frame.
     */
    fun initView(){
        mPullRefreshLayoutManager =
            PullRefreshLayoutManager(
                mContext,
                mRefreshView,
                mSafeContainer?.pullRefreshView
            )
        mPullRefreshLayoutManager?.setRefreshListener(CommonPtrFrameLayout.OnRefreshListener {
            CallWebApi.callWebApi_RefreshComplete(
                mSafeContainer as QSSCIToWebView?
            )
        })

        // This cast needs the context passed to init to be a FragmentActivity; any other Context
        // throws ClassCastException here.
        val baseFragmentActivity = mContext as FragmentActivity
        val mBkdContainerView : ViewGroup =  this.findViewById(R.id.bkd_container)
        mBkdMonitor = BkdMonitor(baseFragmentActivity, mBkdContainerView)
        TradeUI.setSkinBackground(mTradeHSContainer)
        SafeContainerFacade.updateUiConfig()
    }

    private fun showLoading(){
        mSafeContainer?.showLoadingView()
    }
    /**
     * Loads through the facade and then looks up a broker entry keyed by the url, reporting its
     * build H5 version if one is found. The channel report at the end is sent even after teardown,
     * when mSafeContainer is null.
     */
    private fun loadUrl(url: String){
        mSafeContainer?.let {
            SafeContainerFacade.loadUrl(it, url)
            val link = TradeMiddleCenter.getInstance().findBrokerById(url)
            if (link != null) {
                TradeMonitor.reportH5Version("trade_broker_buildh5ver", url, link.mBuildH5Version)
                BossMDUtils.reportWithParam("trade.base.buildh5ver", "buildh5ver", link.mBuildH5Version)
            }
        }

        BossMDUtils.reportWithParam(
            "trade.trade.jiaoyi.hstrade_all", "from", GlobalChannelManager.getChannel2()
        )
    }
    /**
     * mReceiver is registered through TradeBroadcastCompat, and unregisterTradeViewReceiver
     * removes it through the same helper.
     */
    private fun registerTradeViewReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_REFRESH_TICKEY_ACTION")
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION")
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_WEBVIEWGOBACK_ACTION")
        intentFilter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS")
        intentFilter.addAction("com.tencent.portfolio.ACTION_BKD_TEST_FAILED")
        intentFilter.addAction("com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION")
        intentFilter.addAction("com.tencent.portfolio.ACTION_BROKER_SELECT_CHANGED")
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                // Every action is compared ignoring case, so a null action matches no branch.
                if ("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION".equals(action, ignoreCase = true)) {
                    mListener?.onExit()
                } else if ("com.tencent.portfolio.ACTION_BKD_TEST_SUCCESS".equals(action, ignoreCase = true)) {
                    // Detection succeeded. The loading view stays visible until the bound-broker
                    // response decides whether to reload or to hide it.
                    BossMDUtils.report("trade.base.hstrade_bkddetect_success")
                    // 一点进入
                    mBkdBrokerId = intent?.getStringExtra("code")

                    // 显示loading
                    showLoading()
                    // 停止拨测
                    mBkdMonitor?.hideDetectView()
                    // 请求券商列表
                    requestBindBroker()
                } else if ("com.tencent.portfolio.ACTION_BKD_TEST_FAILED".equals(action, ignoreCase = true)) {
                    BossMDUtils.report("trade.base.hstrade_bkddetect_failed")
                    // 一点进入
                    // 停止拨测
                    mBkdMonitor?.hideDetectView()
                } else if ("com.tencent.portfolio.TRADE_BD_MARGIN_OR_COMMON_ACCOUNT_CHANGE_ACTION".equals(
                        action,
                        ignoreCase = true
                    )
                ) {
                    // 融资账户和普通账户切换通知
                    val stringParamReload =
                        intent?.getStringExtra("bd_key_account_change_params_reload")
                    val stringParamUrl = intent?.getStringExtra("bd_key_account_change_params_url")

                    // If the reload flag is "1", the url gets change_account_mode=1 through
                    // addTradeParams. Any other value, including null, uses addTradeCommonParams,
                    // and a null result loads nothing.
                    var mapParams: HashMap<String, String?>? = null
                    if ("1" == stringParamReload) {
                        mapParams = hashMapOf("change_account_mode" to "1")
                    }
                    val url = mapParams?.let { WebViewTransactionUtils.addTradeParams(stringParamUrl, it) }
                        ?: WebViewTransactionUtils.addTradeCommonParams(stringParamUrl)
                    if (url != null) {
                        loadUrl(url)
                    }
                }
            }
        }
        TradeBroadcastCompat.registerReceiver(mContext, mReceiver, intentFilter)
    }
    /**
     * Cancel-then-replace keeps at most one bound-broker request tracked, so repeated detection
     * broadcasts do not stack up requests.
     */
    fun requestBindBroker() {
        TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId)
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this)
    }
    override fun setTitle(title: String?, subtitle: String?) {
        mListener?.setTitle(title, subtitle)
    }
    override fun refreshLoginToken() {
        // Does nothing until registerLoginStatusListener has found a LoginComponent. Login state
        // 11 launches login with argument 6, and every other state uses 17.
        val login = mPortfolioLogin ?: return
        if (login.getLoginState() == 11) {
            login.launchLogin(mContext, 6)
        } else {
            login.launchLogin(mContext, 17)
        }
    }
    override fun setRefresh(isRefresh: Boolean) {
        mPullRefreshLayoutManager?.setHeaderEnabled(isRefresh)
    }
    override fun screenshotShare(dataJson: JSONObject?) {
        dataJson?.let {
            mListener?.screenshotShare(it)
        }
    }
    override fun showError() {
        mSafeContainer?.showErrorView()
    }
    /**
     * The page's call goes to WebApiHandler, and the answer comes back to the page under the event
     * name the handler reports. A success is dropped if the activity is gone, but a failure is
     * always forwarded, and the cast needs mContext to be an Activity.
     */
    override fun callNative(host: String?, funcName: String?, funcParams: JSONObject?, extData: JSONObject?) {
        mWebApiHandler?.let { webApiHandler ->

            webApiHandler.invoke(host, funcName, funcParams, extData, object : WebApiCallback {
                override fun onSuccess(event: String, response: JSONObject) { // 活动可能已经关闭，判断
                    if (TradeCompat.isActivityGone(mContext as Activity)) {
                        return
                    }
                    mSafeContainer?.callWebApi(event, response)
                }

                override fun onFail(event: String, jsonObject: JSONObject) {
                    mSafeContainer?.callWebApi(event, jsonObject)
                }
            })
        }
    }
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        return ShouldOverrideUrl.shouldOverrideUrlLoading(mContext, url)
    }

    override fun onPageFinished(url: String?) {
        // 关闭loading
        mSafeContainer?.hideLoadingView()
        // 隐藏loading
        mListener?.onPageFinishHideLoadingView()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returns the host's answer. It returns false, meaning not handled, when webView or the
        // listener is null.
        if (webView != null) {
            mListener?.onShowFileChooser(webView, filePathCallback, fileChooserParams)?.let { return it }
        }
        return false
    }
    override fun onPermissionRequest(request: PermissionRequest?) {
        mListener?.onPermissionRequest(request)
    }
    override fun startNetCheck(errorUrl: String?, errorCode: Int): Boolean {
        // True only when a BkdMonitor exists and retryDetect accepts the failed url and error
        // code; this view is passed as the third argument.
        return mBkdMonitor?.retryDetect(errorUrl,errorCode,this) == true
    }

    override fun onPortfolioLoginStateChanged(value: Int) {
        when (value) {
            // Value 1281 sends refreshLoginTicket with code 0 only on the change from logged out,
            // and later repeats are ignored. Values 1282 and 1283 reset the flag and clear the
            // container cache and web data, but only while the container still exists.
            1281 -> {
                if (!isLogin) {
                    refreshLoginTicketComplete(0)
                    isLogin = true
                }
            }
            1282,
            1283 ->{
                isLogin = false
                mSafeContainer?.let{
                    it.clearCache()
                    SafeContainerFacade.clearWebData(mContext)
                }
            }

        }
    }
    /**
     * 刷新票据完成
     * @param ret
     */
    private fun refreshLoginTicketComplete(ret: Int) {
        // Returns early after teardown. A ret of 0 sends an OK response carrying
        // TradeProjectManager's login JSON; any other value sends a failure, and the only caller
        // passes 0.
        if (mSafeContainer == null) {
            return
        }
        var json: JSONObject
        if (ret == 0) {
            val loginObject = TradeProjectManager.buildLoginJson()
            json = WebApiResponse.buildOK("refreshLoginTicket",loginObject )!!
        } else {
            json = WebApiResponse.buildFail("refreshLoginTicket")!!
        }
        mSafeContainer?.callWebApi("refreshLoginTicket", json)
    }

    /**
     * An empty or null url leaves mUrl unset and skips the whitelist check.
     */
    private fun checkUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            mListener?.onExit()
            return
        }
        mUrl = url
        whiteListCheck()
    }

    /**
     * Asks the shared permission engine whether mUrl may be opened. A refusal clears mUrl, so init
     * loads nothing, and shows a toast only in debug builds.
     */
    private fun whiteListCheck() {
        val engine =
            CoreServices.safeContainerService.getPermissionEngine()
        val isValid = engine.canOpenUrl(mUrl ?: "")
        if (!isValid) {
            if (QSSCBuild.DEBUG) {
                TPToast.longTimeShow("domain error...")
            }
            mUrl = null
            mListener?.onExit()
        }
    }

    fun getSafeContainerView(): QSSCSafeContainer? {
        return mSafeContainer
    }

    fun getSafeContainerUrl(): String? {
        return mUrl
    }

    private fun unregisterTradeViewReceiver() {
        if (mTradeViewReceiver != null) {
            ReceiverMonitor.unregisterReceiver(mContext, mTradeViewReceiver)
            mTradeViewReceiver = null
        }
        TradeBroadcastCompat.unregisterReceiver(mContext, mReceiver)
        mReceiver = null
    }

    fun onCustomBackPressed() {
        // Goes back through the page's own history first. Only when there is none, or after
        // teardown, does the host decide whether to exit.
        if (mSafeContainer != null && mSafeContainer?.canGoBack() == true) {
            mSafeContainer?.goBack()
        }else{
            mListener?.checkAndExit()
        }

    }

    /**
     * Saves both broker lists. It then picks the first bound broker whose mDefaultType is 1, and
     * the selection must match mBkdBrokerId when that ID is set. Before reloading, it replaces the
     * first occurrence of mUrl's host with the selected broker's host. A null data value causes no
     * action, so the loading view is left unchanged.
     */
    override fun onGetBoundBrokersComplete(data: BrokerBountData?, isCached: Boolean, updateTime: Long) {
        if (data != null) {
            // 保存绑定列表和可绑券商列表
            TradeHSBrokerManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers)
            if ((data.mHasBindBrokers?.size ?: 0) > 0) { // 已绑定券商不为0时
                //找寻设为默认的券商，则为当前券商
                loop@ for (info in data.mHasBindBrokers){
                    if (info != null && info.mDefaultType == 1) {
                        TradeHSBrokerManager.INSTANCE.saveSelectBroker(info)
                        break@loop
                    }
                }

                // No selected broker means there is nothing to switch to, so loading is hidden and
                // no reload happens.
                val selectData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo() ?: run {
                    mSafeContainer?.hideLoadingView()
                    return
                }

                // 判断选中的券商与一键绑定的券商是否为同一券商
                if (mBkdBrokerId != null && !mBkdBrokerId.equals(selectData.mBrokerID, ignoreCase = true)) {
                    // 两者不为同一券商时, 停止loading
                    mSafeContainer?.hideLoadingView()
                    return
                }
                // 切换为选中券商的域名
                val selectHost = TradeURL.getHost2(selectData.mWebViewUrl)
                // For example, if mUrl's host is A and the selected broker's WebView url has host
                // B, only the first A in mUrl becomes B, and the rest of the url is kept.
                val hasBindHost = TradeURL.getHost2(mUrl)
                val loadUrl = mUrl?.replaceFirst(hasBindHost!!, selectHost!!, false)
                if (loadUrl != null) {
                    loadUrl(loadUrl)
                }
            } else {
                // An empty or null bound list clears the saved selection, so later reads of the
                // selected broker return nothing.
                mSafeContainer?.hideLoadingView()
                // 删除已选券商
                TradeHSBrokerManager.INSTANCE.saveSelectBroker(null)
            }
        }
    }

    override fun onGetBoundBrokersFailed(connectionError: Int, requestError: Int, userError: Int, userMsg: String?) {
        mSafeContainer?.hideLoadingView()
        // A non-empty userMsg is shown with the error code in brackets; for example, "busy" with
        // code 5 becomes "busy(5)". An empty userMsg falls back to a fixed message.
        val errorMsg = if (!TextUtils.isEmpty(userMsg)) "$userMsg($userError)" else "券商数据获取失败"
        showTransactionPromptDialog(errorMsg)
    }

    /**
     * Builds a one-button prompt whose positive action has an empty body. Cancelling it calls
     * cancel on the dialog interface.
     */
    private fun showTransactionPromptDialog(content: String) {
        val dialog = TransactionPromptDialog.createDialog(mContext).setPromptContent(content)
            .setPositiveBtn("确定") { }
        dialog.setOnCancelListener { di: DialogInterface -> di.cancel() }
        dialog.show()
    }

    /**
     * Always returns false, whatever the container's state.
     */
    override fun refreshGetBound() : Boolean{
        return false
    }

    /**
     * Passes the code and price to the page through callWebApi_updateTradeInfo. It does nothing
     * once the container has been torn down.
     */
    fun updatePrice(code : String, price: String){
        mSafeContainer?.let{
            CallWebApi.callWebApi_updateTradeInfo(it,
                code,price)
        }
    }

}
