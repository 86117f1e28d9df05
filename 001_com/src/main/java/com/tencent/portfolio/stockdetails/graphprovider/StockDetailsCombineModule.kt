/*
 * Builds a lazily created strip of stock-detail tools with two sections: a yingzi entry that opens
 * a fixed page through a router scheme, and a JiTu signal toggle. getRootView creates the root
 * once, and guojinView inflates the tools layout only if at least one section can show. The yingzi
 * entry shows only when a remote-configured item matches, and the toggle only when
 * canShowJiTuSettingSwitch holds. Attaching the inflated layout to a window requests the pay
 * validity period and registers a local receiver; detaching makes a silent request and unregisters
 * it. The toggle state lives in the shared StockPageRunningStatus singleton, and changes are
 * announced through local broadcasts.
 */
package com.tencent.portfolio.stockdetails.graphprovider

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.funcshymodule.packagemanage.SHYPackageDBManager
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.example.libinterfacemodule.modules.pay.PayComponent
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.remotecontrol.data.FunctionItemData
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import java.net.URLEncoder

/**
 * 行情页：影子账户入口、积突信号开关
 */
class StockDetailsCombineModule(private val mContext: Context, private val mStockData: BaseStockData)
    : PortfolioLoginStateListener, GetUserValidPeriodReqCallback<Any> {

    /**
     * Assigned in initJiTuView whenever the tools layout is inflated, even if the section is
     * hidden; updateJiTuUi reads them from the click listener and the login/rights callbacks.
     */
    private lateinit var jituLayout: View
    private lateinit var jituFlagIcon: ImageView
    private lateinit var jituTv: DesignSpecificationTextView
    private lateinit var jituListEntryView: View

    /**
     * Also serves as the build-once flag checked by getRootView.
     */
    private lateinit var mRootView: LinearLayout

    private lateinit var yingziLayout: View

    /**
     * The first call builds the view tree and later calls return the same LinearLayout. When
     * neither section qualifies, the root is returned with no children rather than null.
     */
    fun getRootView(): View? {
        if (!this::mRootView.isInitialized) {
            initView()
        }
        return mRootView
    }

    private fun initView() {
        mRootView = LinearLayout(mContext)
        mRootView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 消费所有触摸事件
        mRootView.setOnTouchListener { _, _ -> true }
        // A null result from guojinView leaves the root empty.
        guojinView()?.let {
            mRootView.addView(it)
        }
    }

    /**
     * canShowGuojin runs once and its result is passed on, so visibility and the hot-icon text
     * come from the same item. Inflating with mRootView as parent but attachToRoot false gives
     * LinearLayout params while initView does the adding. Example: a stock that fails isHSGP_A
     * with a matching item gets the layout with yingzi visible and JiTu gone; with no item as
     * well, it gets null.
     */
    private fun guojinView(): View? {
        val function = canShowGuojin()
        if (function == null && !canShowJiTuSettingSwitch()) return null
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.stockdetail_guojin_tools_view, mRootView, false)
        initYingziView(rootView, function)
        initJiTuView(rootView)
        initAttachStateChangeListener(rootView)
        return rootView
    }

    private fun initYingziView(rootView: View, function: FunctionItemData?) {
        yingziLayout = rootView.findViewById(R.id.yingzi_layout)
        // Folding hides guojing_expand_layout and shows guojing_fold_layout; the fold layout's
        // click reverses this. Each action reports an event with the stock code, and views are
        // looked up at click time.
        rootView.findViewById<View>(R.id.fold_icon).run {
            setOnClickListener {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.juecejinnang_fold", "stockid", mStockData.getStockCodeStr())
                rootView.findViewById<View>(R.id.guojing_expand_layout).visibility = View.GONE
                rootView.findViewById<View>(R.id.guojing_fold_layout).visibility = View.VISIBLE
            }
        }
        rootView.findViewById<View>(R.id.guojing_fold_layout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.juecejinnang_expand", "stockid", mStockData.getStockCodeStr())
                rootView.findViewById<View>(R.id.guojing_expand_layout).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.guojing_fold_layout).visibility = View.GONE
            }
        })
        rootView.findViewById<View>(R.id.yingzi_tips).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.juecejinnang_click", "id", YINGZI_TAG,
                        "fchannel_id_fm_i", "Icy00p000b085", "stockid", mStockData.getStockCodeStr())
                // The JSON carries the page url, title and the checkBroker and isDirectJump flags;
                // it is URL-encoded and appended as the info parameter. The click target is fixed
                // here, and the item's routeUrl only takes part in canShowGuojin's check.
                var uri = "qqstock://TradeHSBrowser?info="
                var jsuni = "{\"p_url\":\"" + "https://trade.example/mp/v2/index.html?stat_data=Icy00p000b085#/broker-activity/shadow-account"+"\",\"p_title\":\"" + "影子账户" + "\",\"checkBroker\":\"" + "1" + "\"" + ",\"isDirectJump\":\"1\"}"
                jsuni = URLEncoder.encode(jsuni)
                uri += jsuni
                RouterFactory.getInstance().jumpToScheme(mContext, uri)
            }
        })
        // A non-empty tipsMessage is shown in hot_icon; otherwise hot_icon keeps the visibility
        // set by the layout.
        if (function != null) {
            yingziLayout.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(function.tipsMessage)) {
                val hotIcon = rootView.findViewById<TextView>(R.id.hot_icon)
                hotIcon.text = function.tipsMessage
                hotIcon.visibility = View.VISIBLE
            }
        } else {
            yingziLayout.visibility = View.GONE
        }
    }

    /**
     * The four views are bound before the visibility check, so later calls to updateJiTuUi find
     * them assigned even when the section is GONE.
     */
    private fun initJiTuView(rootView: View) {
        jituLayout = rootView.findViewById(R.id.lv2_jito_setting_layout)
        jituFlagIcon = rootView.findViewById(R.id.jitu_flag_icon)
        jituTv = rootView.findViewById(R.id.jitu_tips)
        jituListEntryView = rootView.findViewById(R.id.jitu_list_entry)
        if (canShowJiTuSettingSwitch()) {
            jituLayout.visibility = View.VISIBLE
            updateJiTuUi(jituFlagIcon, jituTv)
            jituFlagIcon.setOnClickListener(jiTuClickListener)
            jituTv.setOnClickListener(jiTuClickListener)
            jituListEntryView.setOnClickListener {
                val info = Bundle()
                // The SHY frame path is looked up by app id at click time; mContext is cast to
                // Activity for the bundle jump.
                info.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.market_overview"));
                info.putString("shyAppID", "com.tencent.shy.market_overview");
                info.putString("shyRouterUrl", "lv2jitupub");
                RouterFactory.getInstance().jumpToSchemeWithBundle(mContext as Activity, "qqstock://SHY", info)
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.ji_tu_signal_list_entry_click", "stockid", mStockData.getStockCodeStr())
            }
        } else {
            jituLayout.visibility = View.GONE
        }
    }

    /**
     * Only a valid pay user with the signal enabled gets the opened icon and on color. An invalid
     * user sees the off state even if the stored flag is on.
     */
    private fun updateJiTuUi(jituFlagIcon: ImageView, jituTv: DesignSpecificationTextView) {
        val isValid = MDMG.getComponent(PayComponent::class.java).isUserValid
        if (isValid) {
            if (StockPageRunningStatus.getInstance().isJiTuSignalEnabled()) {
                jituFlagIcon.setImageResource(R.drawable.opened_lv2_jitu_flag)
                jituTv.setTextColor(SkinResourcesUtils.getColor(R.color.lv2_jitu_switch_on_text_color))
            } else {
                jituFlagIcon.setImageResource(R.drawable.unopened_lv2_jitu_flag)
                jituTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray))
            }
        } else {
            jituFlagIcon.setImageResource(R.drawable.unopened_lv2_jitu_flag)
            jituTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_light_gray))
        }
    }

    /**
     * Registration follows window attachment: each attach registers the receiver and requests the
     * valid period, and each detach unregisters and requests silently. This module is passed as
     * the callback for both requests.
     */
    private fun initAttachStateChangeListener(rootview: View) {
        rootview.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                MDMG.getComponent(PayComponent::class.java)?.also {
                    it.requestValidPeriod(this@StockDetailsCombineModule)
                }
                registerBaoGuangReceiver()
            }
            override fun onViewDetachedFromWindow(v: View) {
                MDMG.getComponent(PayComponent::class.java)?.also {
                    it.requestValidPeriodSilently(this@StockDetailsCombineModule)
                }
                unregisterBaoGuangReceiver()
            }
        })
    }

    /**
     * Logged out launches login with 1. Logged in without pay validity jumps to the level-2 pay
     * page. A valid user flips the stored flag, with true as the second argument, and redraws. The
     * flag is read again after the flip, so turning on sends TRIGGER_STOCK_DETAIL_REFRESH and
     * turning off sends ACTION_GRAPH_RERENDER, each carrying the stock code.
     */
    private val jiTuClickListener = View.OnClickListener {
        val login = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (login.isLoggedIn) {
            val isValid = MDMG.getComponent(PayComponent::class.java).isUserValid
            if (!isValid) {
                // The fixed SHY key and page path are encoded with RouterUtil before being placed
                // in the info parameter.
                val json = "{\"p_key\":\"com.tencent.shy.level2\",\"p_url\":\"index?market=hs&anchorTitle=positiveSign\"}"
                val url = "qqstock://SHY?info=" + RouterUtil.encode(json)
                RouterFactory.getInstance().jumpToScheme(mContext, url)
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.jito_lv1_switch_click_jump_lv2_pay_page")
            } else {
                StockPageRunningStatus.getInstance().setJiTuSignalEnabled(!StockPageRunningStatus.getInstance().isJiTuSignalEnabled(), true)
                updateJiTuUi(jituFlagIcon, jituTv)
                if (StockPageRunningStatus.getInstance().isJiTuSignalEnabled()) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("com.tencent.portfolio.TRIGGER_STOCK_DETAIL_REFRESH").putExtra("STOCKCODE", mStockData.getStockCodeStr()))
                    // The MMKV flag is written before the dialog is shown, so the notice appears
                    // on the first switch-on only, for as long as that key stays stored.
                    if (!TPMmkvUtil.getBoolean("JITU_SWITCH_FIRST_CLICKED")) {
                        TPMmkvUtil.putBoolean("JITU_SWITCH_FIRST_CLICKED", true)
                        showJituSwitchFirstOpenDlg()
                    }
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.jito_lv2_switch_click_to_open")
                } else {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("ACTION_GRAPH_RERENDER").putExtra("STOCKCODE", mStockData.getStockCodeStr()))
                }
            }
        } else {
            login.launchLogin(mContext, 1)
        }
    }

    /**
     * The dialog cannot be cancelled and has one center button, whose click only reports an event.
     * The built object is cast to IDialogBuilder and built again to get the showable dialog.
     */
    private fun showJituSwitchFirstOpenDlg() {
        val builder = PureTextDialogBuilder.Builder(mContext, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setTitleStr("温馨提示")
                .setContentStr("积突信号基于历史数据计算得出，过往表现不代表未来趋势，接受本服务的投资者，请注意投资风险，据此操作，风险自担。\n该信号仅覆盖触发相应规则的个股，如您查看的个股没有显示，则表示当前该股未触发积突信号。")
                .setCenterBtnStr("我知道了").setMenuItemClickListener({ _, _ ->
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.jito_lv2_switch_confirm_dlg_ok_click")
                }).setCancelable(false).build()

        (builder as IDialogBuilder).build().show()
    }

    /**
     * Evaluated on every call rather than cached, so membership changes are picked up by the
     * callbacks below.
     */
    private fun canShowJiTuSettingSwitch(): Boolean {
        return mStockData.isHSGP_A() && !isGoogleLv1User()
    }

    /**
     * Requires the Google channel plus either no HS membership or an invalid one. Example: Google
     * channel, member but not valid gives true, so the switch stays hidden.
     */
    private fun isGoogleLv1User(): Boolean {
        return PConfigurationCore.isGoogleChannel() && (!HKPayManager.getInstance().isHsMember() || !HKPayManager.getInstance().isHsValid())
    }

    private fun onBaoGuangReceived() {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.juecejinnang_brow", "id", YINGZI_TAG,
                "fchannel_id_fm_i", "Icy00p000b085", "stockid", mStockData.getStockCodeStr())
    }

    /**
     * A null intent or a different current_stock_code is ignored, so broadcasts meant for other
     * stock pages do not trigger this page's report.
     */
    private val mBaoGuangReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val stockCode = intent.getStringExtra("current_stock_code")
            if (stockCode != mStockData.getStockCodeStr()) return
            onBaoGuangReceived()
        }
    }

    private fun registerBaoGuangReceiver() {
        LocalBroadcastManager.getInstance(mContext).also {
            it.registerReceiver(mBaoGuangReceiver, IntentFilter("ACTION_REPORT_BAOGUANG"))
        }
    }

    /**
     * Any exception from unregistering is printed and swallowed, so a detach never throws from
     * here.
     */
    private fun unregisterBaoGuangReceiver() {
        try {
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(mContext), mBaoGuangReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Which market's rights changed is not checked; any change redraws the toggle when it applies.
     */
    override fun onLevel2RightsChanged(hsRightChange: Boolean, hkRightChange: Boolean) {
        if (canShowJiTuSettingSwitch()) {
            updateJiTuUi(jituFlagIcon, jituTv)
        }
    }

    /**
     * Only the value 1281 leads to a redraw; all other values are ignored.
     */
    override fun onPortfolioLoginStateChanged(value: Int) {
        if (value == 1281) {
            if (canShowJiTuSettingSwitch()) {
                updateJiTuUi(jituFlagIcon, jituTv)
            }
        }
    }

    /**
     * The results of the validity requests are not handled in this class.
     */
    override fun getUserValidPeriodFail(connectionError: Int, requestError: Int, msgStr: String?) {}

    override fun getUserValidPeriodSuccess(data: Any) {}

    /**
     * Returns the first list item whose id equals YINGZI_TAG and whose routeUrl and title are
     * non-empty. Because forEach is inline, the return inside it exits canShowGuojin itself. A
     * null list or no match gives null.
     */
    private fun canShowGuojin(): FunctionItemData? {
        if (RemoteControlAgentCenter.getInstance().dynamicData?.mFunctionItemDataList != null) {
            RemoteControlAgentCenter.getInstance().dynamicData.mFunctionItemDataList.forEach {
                if (YINGZI_TAG == it.id && !TextUtils.isEmpty(it.routeUrl) && !TextUtils.isEmpty(it.title)) {
                    return it
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Matched against item ids in canShowGuojin and sent as the id parameter in the yingzi
         * events.
         */
        private const val YINGZI_TAG = "yzzh"
    }
}
