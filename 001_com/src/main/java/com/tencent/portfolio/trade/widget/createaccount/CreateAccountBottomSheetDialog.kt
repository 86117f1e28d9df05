/*
 * Runs a bottom-sheet popup for opening or logging into a broker account for one stock. The popup
 * has two panels, a main panel and a broker list, both inflated from one layout. Each time the
 * dialog is shown it fetches the broker list, stores the result in qsList and passes it to both
 * panels; dismissing cancels pending requests. Main-panel buttons either open an account with the
 * first stored broker, close the dialog, or slide to the broker list in login or create mode. Each
 * switch slides both panels sideways while animating the sheet height, using heights measured once
 * per mode. Callers supply the middle content through setMainContentView, which loads it and shows
 * refreshing, empty or retry tips.
 */
package com.tencent.portfolio.trade.widget.createaccount

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.trade.widget.createaccount.brokerlist.CreateAccountDlgBrokerListView
import com.tencent.portfolio.trade.widget.createaccount.mainpage.AbstractCreateAccountMainContentView
import com.tencent.portfolio.trade.widget.createaccount.mainpage.CreateAccountDlgMainView
import com.tencent.portfolio.trade.widget.createaccount.mainpage.IMainViewRequestCallback
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData
import com.tencent.portfolio.tradex.hs.account.request.AccountCallCenter
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter
import com.tencent.portfolio.transaction.request.TransactionCallCenter
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.widget.common.CommonTipView

/**
 * Not a Dialog subclass: it wraps a BottomSheetDialog and owns the view tree, so callers use
 * showDlg, dismiss and setMainContentView. stockData is given to the broker list and to every
 * content-view request.
 */
class CreateAccountBottomSheetDialog(val context: Context,
    val stockData: BaseStockData) {
    /**
     * 底层dialog
     */
    private val dlg: BottomSheetDialog

    /**
     * 整个view树的根view
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.create_account_bottom_sheet_dialog, null)

    /**
     * Both panels are looked up by id in init from the same layout. In this class they are only
     * swapped by animation and visibility, never removed.
     */
    private val mainView: CreateAccountDlgMainView
    private val brokerListView: CreateAccountDlgBrokerListView
    private val bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * 记录展示主页面的高度
     */
    private var mainViewHeight = -1

    /**
     * 记录展示去开户的券商列表页面的高度
     */
    private var brokerListHeightForCreate = -1

    /**
     * 记录展示登陆券商列表页面的高度
     */
    private var brokerListHeightForLogin = -1

    /**
     * 券商列表数据
     */
    private var qsList: List<AccountQsData>? = null

    /**
     * Receivers of every broker-list result, called in insertion order by requestQsList: mainView
     * first, then brokerListView. Both are added at the end of init, before any show can start a
     * request.
     */
    private val qsListReqCallbacks: ArrayList<AccountCallCenter.GetQsListDelegate> =
        ArrayList()

    init {
        dlg = BottomSheetDialog(context)

        // 自定义view
        mainView = rootView.findViewById(R.id.main_view)
        mainView.apply {
            parentBottomSheetDialog = this@CreateAccountBottomSheetDialog
            // 去登陆按钮
            loginBtnListener = View.OnClickListener { switchToBrokerListView(true) }
            // 去开户按钮(默认通道)
            createBtnListener = View.OnClickListener {
                // Reads the stored broker list at click time, so it reflects the latest fetch.
                // Before the first successful fetch it is null, and no account is opened.
                val qsList = this@CreateAccountBottomSheetDialog.qsList
                if (!qsList.isNullOrEmpty()) {
                    // 切换到默认通道
                    GlobalChannelManager.setChannel2(
                        GlobalChannelManager.ChannelID.CROSS_BORDER_ETF.channelID
                    )
                    // Opens the account flow with the first broker in the list, on the same
                    // cross-border ETF channel that was just set as the global channel.
                    TradeHSRouter.openAccountQs(
                        this.context,
                        qsList[0],
                        GlobalChannelManager.ChannelID.CROSS_BORDER_ETF.channelID
                    )
                }
                // Dismisses in every case, including a null or empty list, so this button never
                // leaves the sheet open.
                this@CreateAccountBottomSheetDialog.dismiss()
            }
            // 关闭弹窗按钮
            closeBtnListener = View.OnClickListener { this@CreateAccountBottomSheetDialog.dismiss() }
            // 默认券商按钮，展示开户券商列表
            defaultBrokerClickListener = View.OnClickListener {
                // Create mode fills the broker panel from qsList instead of from the bindable
                // brokers.
                switchToBrokerListView(false)
            }
        }
        brokerListView = rootView.findViewById(R.id.broker_list_view)
        brokerListView.apply {
            parentBottomSheetDialog = this@CreateAccountBottomSheetDialog
            // Inside apply, isToLogin is the broker panel's own flag, set by
            // switchToBrokerListView on the way in. The reverse animation therefore uses the same
            // stored height as the forward one.
            setBackBtnClickListener { switchToMainView(this.isToLogin); }
            setParentDialog(dlg)
            baseStockData = stockData
        }
        // 配置BottomSheetDialog
        dlg.apply {
            setContentView(rootView)
            // 设置window下的bottomSheetView的背景颜色
            window?.findViewById<View?>(R.id.design_bottom_sheet)?.background = ColorDrawable(
                Color.TRANSPARENT)
        }

        // The cast needs rootView to already have a parent, which setContentView above provides.
        // Moving this line before that call would make the cast throw on a null parent.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.parent as View).apply {
            // 3 is BottomSheetBehavior.STATE_EXPANDED. Together with isHideable = false, the sheet
            // opens fully and cannot be swiped away to hidden.
            setState(3)
            isHideable = false
        }
        // 布局完成后再配置behavior
        rootView.post { bottomSheetBehavior.isDraggable = false }
        // 弹窗展示时请求qsList
        dlg.setOnShowListener {
            // The list is fetched on every show, not once at construction, so showing the same
            // instance again refreshes qsList and both panels.
            requestQsList()
        }

        dlg.setOnDismissListener {
            // Dismissing cancels the list request, all TransactionCallCenter requests, and also the
            // request made by the current content view.
            cancelRequest()
        }
        // 添加请求回调
        qsListReqCallbacks.add(mainView)
        qsListReqCallbacks.add(brokerListView)
    }

    /**
     * Installs the caller's middle panel. It attaches the dialog to the panel and makes the retry
     * tip re-run the same load, then starts loading at once.
     */
    fun <T> setMainContentView(contentView: AbstractCreateAccountMainContentView<T>) {
        contentView.attachBottomSheetDialog(dlg)
        mainView.contentView = contentView
        mainView.retryListener = object : CommonTipView.RetryListener {
            override fun clickToRetry() {
                requestContentViewData<T>(contentView)
            }
        }
        // 获取新的数据
        requestContentViewData<T>(contentView)
    }

    /**
     * 展示弹窗
     */
    fun showDlg() {
        dlg.show()
    }

    /**
     * 取消弹窗
     */
    fun dismiss() {
        dlg.dismiss()
    }

    /**
     * 请求券商列表信息
     */
    fun requestQsList() {
        // Each call registers a new delegate with the shared AccountCallCenter instance, and that
        // delegate forwards to qsListReqCallbacks. cancelRequest stops the request on dismiss.
        val instance = AccountCallCenter.getInstance()
        instance.executeGetQsList(object : AccountCallCenter.GetQsListDelegate {
            override fun onGetQsListComplete(
                data: MutableList<AccountQsData>?,
                isCached: Boolean,
                updateTime: Long
            ) {
                // The stored list is replaced even when data is null. In that case the create
                // button skips the open step until a later success.
                qsList = data
                // Cached and network results both pass through here; isCached and updateTime are
                // forwarded unchanged for the panels to use.
                for (delegate in qsListReqCallbacks) {
                    delegate.onGetQsListComplete(data, isCached, updateTime)
                }
            }

            override fun onGetQsListFailed(
                connectionError: Int,
                requestError: Int,
                userError: Int,
                userMsg: String?
            ) {
                // On failure qsList keeps its previous value, so a list from an earlier success is
                // still used by the create button and by create mode.
                for (delegate in qsListReqCallbacks) {
                    delegate.onGetQsListFailed(connectionError, requestError, userError, userMsg)
                }
            }
        })
    }

    private fun cancelRequest() {
        // 取消券商列表请求和交易请求
        AccountCallCenter.getInstance().cancelGetQsListRequest()
        TransactionCallCenter.shared().reset()
        // 取消中间内容请求
        mainView.contentView?.cancelRequest()
    }

    /**
     * Loads the content panel and keeps the tip view in step with it. A spinner appears only when
     * there is no data yet; otherwise the old content stays visible while refreshing. The load
     * ends with an empty tip, the content, or a tap-to-retry tip.
     */
    private fun <T> requestContentViewData(contentView: AbstractCreateAccountMainContentView<T>) {
        // 判断是否需要清除原来的视图
        if (contentView.hasNoData()) {
            // 隐藏viewStub
            mainView.contentView?.visibility = View.GONE
            // 展示加载
            mainView.contentEmptyDataLayout.showViewForType(CommonTipView.CmnTipViewType.VIEW_REFRESHING)
        }
        // 获取新的数据
        contentView.requestData(stockData, object : IMainViewRequestCallback<T> {

            // Emptiness is decided by contentView.hasNoData() after the request, not by the data
            // argument.
            override fun requestSuccess(data: T?) {
                // 判断下是否有数据
                if (contentView.hasNoData()) {
                    // 展示无数据提示
                    mainView.contentEmptyDataLayout.showViewForType(CommonTipView.CmnTipViewType.VIEW_NOWNODATA)
                    // 隐藏viewStub
                    mainView.contentView?.visibility = View.GONE
                } else {
                    // 隐藏通用视图
                    mainView.contentEmptyDataLayout.hideTipView()
                    // 展示viewstub
                    mainView.contentView?.visibility = View.VISIBLE
                }
            }

            // Every failure, whatever the error codes, hides the content and shows the retry tip.
            // That tip's listener, set in setMainContentView, calls this method again.
            override fun requestFailed(
                connectionError: Int,
                requestError: Int,
                msgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                mainView.let {
                    //  展示重试提示
                    it.contentEmptyDataLayout.showViewForType(CommonTipView.CmnTipViewType.VIEW_CLICKRETRY)
                    // 隐藏viewStub
                    it.contentView?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each mode keeps its own height because the login list and the create list are filled from
     * different data. A value of -1 means not measured yet.
     */
    private fun brokerListHeight(isToLogin: Boolean) = if (isToLogin) brokerListHeightForLogin else brokerListHeightForCreate

    private fun setBrokerListHeight(isToLogin: Boolean, height: Int) {
        if (isToLogin) {
            brokerListHeightForLogin = height
        } else {
            brokerListHeightForCreate = height
        }
    }

    /**
     * 切换到broker列表所在view
     */
    private fun switchToBrokerListView(isToLogin: Boolean) {
        // 设置文案、brokerList数据
        brokerListView.isToLogin = isToLogin
        // Login mode lists the bindable brokers from TradeHSBrokerManager. Create mode lists
        // qsList, which is still null if no fetch has succeeded.
        if (isToLogin) {
            brokerListView.adapter?.updateBrokerInfoData(TradeHSBrokerManager.INSTANCE.getCanBindBrokers())
        } else {
            brokerListView.adapter?.updateQsList(qsList)
        }
        // 展开底部弹窗、主页view向左滑出、券商view向左滑入
        brokerListView.post {
            // 记录显示高度
            if (mainViewHeight <= 0) {
                // Heights are measured only on the first switch in each mode and then reused, so a
                // later change in list length does not change the animated height. Running inside
                // post delays these reads until after the click handler and the adapter update.
                mainViewHeight = mainView.measuredHeight
            }
            if (brokerListHeight(isToLogin) <= 0) {
                setBrokerListHeight(isToLogin, brokerListView.measuredHeight)
            }
            // 主页面向左滑出
            mainViewSlideOutToLeft(isToLogin)
            // 券商列表页面从右滑入
            brokerListViewSideInFromRight()
        }
    }

    /**
     * 从券商页面返回到主页面
     */
    private fun switchToMainView(isToLogin: Boolean) {
        // 主页面左边滑入 底部弹窗收缩
        mainViewSlideInFromLeft(isToLogin)
        // 券商列表向右滑出
        brokerListViewSideOutToRight()
    }

    /**
     * 弹窗变高(主页面)
     */
    private fun mainViewSlideOutToLeft(isToLogin: Boolean) {
        // Grows the main panel's expandable layout from 0 up to the height difference, while the
        // broker panel's translationY shrinks by the same amount. Example: main 600 px and list
        // 900 px give 0 to 300, so translationY goes from 300 to 0 and both move together.
        ValueAnimator.ofInt(0, brokerListHeight(isToLogin) - mainViewHeight).apply {
            addUpdateListener {
                // 弹窗变高
                mainView.expandableLayout().apply {
                    val layoutParams = layoutParams
                    layoutParams.height = it.animatedValue as Int
                    setLayoutParams(layoutParams)
                }
                // 券商列表页面同步变化
                brokerListView.translationY =
                    (brokerListHeight(isToLogin) - mainViewHeight - (it.animatedValue as Int)).toFloat()
            }
        }.apply {
            // Uses the same ANIM_DURATION as the slide below, so the height change and the slide
            // finish together.
            duration = ANIM_DURATION
            start()
        }
        // 主页面左滑出
        val mainAnim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        ).apply {
            duration = ANIM_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    // Both panels use separate corner drawables only while the slide runs;
                    // onAnimationEnd puts create_account_popup_bg back on each.
                    mainView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_lefttop_radius_bg)
                    brokerListView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_righttop_radius_bg)
                }

                override fun onAnimationEnd(p0: Animation?) {
                    mainView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_bg)
                    brokerListView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_bg)
                    // INVISIBLE rather than GONE keeps the main panel in the layout, so its size
                    // stays under the broker panel while it is hidden.
                    mainView.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })
        }
        // A TranslateAnimation moves only what is drawn, not the view's bounds, which is why the
        // listeners switch visibility by hand.
        mainView.startAnimation(mainAnim)
    }

    /**
     * 券商列表(布局)右滑入
     */
    private fun brokerListViewSideInFromRight() {
        val anim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        ).apply {
            duration = ANIM_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    // Made visible at the start, because the back path leaves this panel
                    // INVISIBLE.
                    brokerListView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animation?) {}

                override fun onAnimationRepeat(p0: Animation?) {}
            })
        }
        brokerListView.startAnimation(anim)
    }

    /**
     * 主页面左滑入
     */
    private fun mainViewSlideInFromLeft(isToLogin: Boolean) {
        // 弹窗变小
        ValueAnimator.ofInt(brokerListHeight(isToLogin) - mainViewHeight, 0).apply {
            // Reverses the growth animation: the height goes from the difference back to 0 while
            // translationY rises from 0 back to the difference, so the list moves down as the
            // sheet shrinks.
            addUpdateListener {
                // 弹窗变小
                mainView.expandableLayout().apply {
                    val layoutParams = layoutParams
                    layoutParams.height = it.animatedValue as Int
                    setLayoutParams(layoutParams)
                }
                // 券商列表页面同步变化
                brokerListView.translationY =
                    (brokerListHeight(isToLogin) - mainViewHeight - (it.animatedValue as Int)).toFloat()
            }
        }.apply {
            duration = ANIM_DURATION
            start()
        }
        // 主页面左滑入
        val mainAnim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        ).apply {
            duration = ANIM_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                    mainView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_lefttop_radius_bg)
                    brokerListView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_righttop_radius_bg)
                    // Set visible at the start so the main panel is drawn while it slides in from
                    // one full width to the left.
                    mainView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(p0: Animation?) {
                    mainView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_bg)
                    brokerListView.background = SkinResourcesUtils.getDrawable(R.drawable.create_account_popup_bg)
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })
        }
        mainView.startAnimation(mainAnim)
    }

    /**
     * 券商列表向右滑出
     */
    private fun brokerListViewSideOutToRight() {
        val anim: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f
        ).apply {
            duration = ANIM_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    // Hidden only when the slide ends, so the panel stays drawn while leaving; the
                    // next switch to the list makes it visible again.
                    brokerListView.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })
        }
        brokerListView.startAnimation(anim)
    }

    /**
     * One duration for every slide and height animator keeps the two panels moving in step.
     */
    companion object {
        /**
         * 动画时间为250毫秒
         */
        const val ANIM_DURATION = 250L
    }
}
