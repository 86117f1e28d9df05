/*
 * Builds the main content of the account-opening bottom sheet by inflating its layout into itself,
 * then forwarding button taps to click listeners set from outside and reporting each tap with the
 * current stock code. It also receives the broker-list results. A non-empty result stores the list
 * and shows its first entry as the default broker. An empty or failed result shows an error row
 * instead. Tapping that row's retry text switches it to loading and asks the parent dialog to
 * request the list again. The create button is guarded by the stored list, while the login button
 * is guarded by TradeHSBrokerManager's canBindBrokers.
 */
package com.tencent.portfolio.trade.widget.createaccount.mainpage

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.framework.toastcompat.ToastCompat
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.trade.widget.createaccount.CreateAccountBottomSheetDialog
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData
import com.tencent.portfolio.tradex.hs.account.request.AccountCallCenter
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.common.CommonTipView

class CreateAccountDlgMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes), AccountCallCenter.GetQsListDelegate {

    private val contentViewRoot: LinearLayout
    private val loginAccountBtn: DesignSpecificationTextView
    private val createAccountBtn: DesignSpecificationTextView
    private val closeBtn: IconfontTextView
    private val defaultBrokerLayout: View
    private val defaultBrokerNameTv: DesignSpecificationTextView
    private val defaultBrokerDescTv: DesignSpecificationTextView
    private val defaultBrokerIcon: ImageView
    private val expandableLayout: LinearLayout
    private val rootLayout: LinearLayout
    val contentEmptyDataLayout: CommonTipView
    private val defaultBrokerNetErrorLayout: View
    private val defaultBrokerNetErrorTv: DesignSpecificationTextView
    private val defaultBrokerLoadingLayout: View


    var loginBtnListener: OnClickListener? = null
    var createBtnListener: OnClickListener? = null
    var closeBtnListener: OnClickListener? = null
    var defaultBrokerClickListener: OnClickListener? = null

    var parentBottomSheetDialog: CreateAccountBottomSheetDialog? = null

    /**
     * Null until the first onGetQsListComplete. It is then set to whatever arrives, even null or
     * empty, so the create button shows the toast in those cases. A failure leaves the previous
     * list in place.
     */
    private var brokerList: List<AccountQsData>? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.create_account_bottom_sheet_dialog_main_view, this, true)
        contentViewRoot = view.findViewById(R.id.create_account_main_content_view)
        loginAccountBtn = view.findViewById(R.id.login_account_btn)
        createAccountBtn = view.findViewById(R.id.create_account_btn)
        closeBtn = view.findViewById(R.id.close_btn)
        defaultBrokerLayout = view.findViewById(R.id.default_broker_layout)
        defaultBrokerNameTv = view.findViewById(R.id.broker_name)
        defaultBrokerDescTv = view.findViewById(R.id.broker_desc)
        defaultBrokerIcon = view.findViewById(R.id.broker_icon)
        expandableLayout = view.findViewById(R.id.expandable_layout)
        rootLayout = view.findViewById(R.id.main_view_root)
        contentEmptyDataLayout = view.findViewById(R.id.empty_data_layout)
        defaultBrokerNetErrorLayout = view.findViewById(R.id.default_broker_net_err_layout)
        defaultBrokerNetErrorTv = view.findViewById(R.id.default_broker_net_error_tv)
        defaultBrokerLoadingLayout = view.findViewById(R.id.default_broker_loading_layout)

        // The login check reads the shared manager's canBindBrokers rather than brokerList, so the
        // two buttons can disagree about whether brokers exist. The report is sent whether or not
        // the listener runs.
        loginAccountBtn.setOnClickListener {
            if (TradeHSBrokerManager.INSTANCE.canBindBrokers.size > 0) {
                loginBtnListener?.onClick(it)
            } else {
                showEmptyBrokerListToast()
            }
            // Reports an empty stock id when there is no parent dialog or it has no stock data.
            MDMG.getBossReportComponent().reportAction(
                "hq.gegu_xiangqingye.create_account_dlg_login_btn_click",
                "stockid",
                parentBottomSheetDialog?.stockData?.stockCodeStr ?: ""
            )
        }
        createAccountBtn.setOnClickListener {
            // A missing or empty list shows the toast instead of calling createBtnListener.
            if (brokerList == null || brokerList!!.isEmpty()) {
                showEmptyBrokerListToast()
            } else {
                createBtnListener?.onClick(it)
            }
            MDMG.getBossReportComponent().reportAction(
                "hq.gegu_xiangqingye.create_account_dlg_create_btn_click",
                "stockid",
                parentBottomSheetDialog?.stockData?.stockCodeStr ?: ""
            )
        }
        closeBtn.setOnClickListener {
            closeBtnListener?.onClick(it)
            MDMG.getBossReportComponent().reportAction(
                "hq.gegu_xiangqingye.create_account_dlg_close_btn_click",
                "stockid",
                parentBottomSheetDialog?.stockData?.stockCodeStr ?: ""
            )
        }
        defaultBrokerLayout.setOnClickListener {
            defaultBrokerClickListener?.onClick(it)
            MDMG.getBossReportComponent().reportAction(
                "hq.gegu_xiangqingye.create_account_dlg_click_to_switch_broker",
                "stockid",
                parentBottomSheetDialog?.stockData?.stockCodeStr ?: ""
            )
        }
        // Shows the loading state before asking for the list again. The row stays in loading until
        // onGetQsListComplete or onGetQsListFailed sets the visibilities again. Nothing is
        // requested if no parent dialog is set.
        defaultBrokerNetErrorTv.setOnClickListener {
            showDefaultBrokerReqLoading()
            parentBottomSheetDialog?.requestQsList()
        }
        // Starts the empty-data view with no retry listener. Later assignments to retryListener
        // pass their value through the same method.
        setCommonLayoutManager(null)
    }

    fun expandableLayout(): LinearLayout {
        return expandableLayout
    }


    fun rootLayout(): LinearLayout {
        return rootLayout
    }

    /**
     * Every assignment, including null, is passed on to contentEmptyDataLayout, so setting null
     * removes its retry handling.
     */
    var retryListener: CommonTipView.RetryListener? = null
        set(value) {
            field = value
            setCommonLayoutManager(value)
        }

    /**
     * 默认券商布局
     */
    private fun updateDefaultBrokerLayout(defaultBroker: BrokerInfoData) {
        defaultBrokerNameTv.text = defaultBroker.mBrokerName
        defaultBrokerDescTv.text = defaultBroker.mDesc
        // The logo is only loaded through Glide when the context is an Activity that is not
        // finishing or destroyed. Otherwise the name and description still change but the icon
        // keeps its old image.
        if (context is Activity) {
            if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                Glide.with(context).load(defaultBroker.mBrokerLogo)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(defaultBrokerIcon)
            }
        }
    }

    /**
     * Null assignments are ignored, so the previous content stays. The loop removes children from
     * the last index down to 1, which keeps child 0 and keeps the remaining indices valid while
     * removing. For example, with 3 children it removes index 2, then index 1, and after addView
     * there are 2 children.
     */
    var contentView: AbstractCreateAccountMainContentView<*>? = null
        set(value) {
            if (value != null) {
                field = value
                for (i in contentViewRoot.childCount - 1 downTo 1) {
                    contentViewRoot.removeViewAt(i)
                }
                contentViewRoot.addView(value)
            }
        }

    /**
     * 显示一个toast 没有获取到券商列表
     */
    private fun showEmptyBrokerListToast() {
        // The toast only appears for a live Activity context; otherwise a guarded tap gives no
        // visible feedback.
        if (context is Activity) {
            if (!(context as Activity).isFinishing && !(context as Activity).isDestroyed) {
                ToastCompat.makeText(context as Activity, "没有获取到券商列表", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setCommonLayoutManager(retryListener: CommonTipView.RetryListener?) {
        contentEmptyDataLayout.setRetryListener(retryListener)
    }


    fun dismissCommonTipsView() {
        contentEmptyDataLayout.hideTipView()
    }

    /**
     * Loading state: the error container is visible, but only its loading part shows, and the
     * default broker row is hidden.
     */
    fun showDefaultBrokerReqLoading() {
        defaultBrokerNetErrorLayout.visibility = VISIBLE
        defaultBrokerNetErrorTv.visibility = View.GONE
        defaultBrokerLoadingLayout.visibility = VISIBLE
        defaultBrokerLayout.visibility = View.GONE
    }

    /**
     * Both cache and network results are handled the same way; isCached and updateTime are not
     * read.
     */
    override fun onGetQsListComplete(
        data: MutableList<AccountQsData>?,
        isCached: Boolean,
        updateTime: Long
    ) {
        brokerList = data
        // The first entry becomes the default broker, which is why the list must be non-empty
        // before indexing.
        if (data != null && data.size > 0) {
            defaultBrokerNetErrorLayout.visibility = View.GONE
            defaultBrokerNetErrorTv.visibility = View.GONE
            defaultBrokerLoadingLayout.visibility = View.GONE
            defaultBrokerLayout.visibility = VISIBLE
            val brokerInfoData: BrokerInfoData = data[0].toBrokerInfo()
            updateDefaultBrokerLayout(brokerInfoData)
        } else {
            // An empty or null list is shown like a failure, with the retry text visible so the
            // user can ask again.
            defaultBrokerNetErrorLayout.visibility = VISIBLE
            defaultBrokerNetErrorTv.visibility = VISIBLE
            defaultBrokerLoadingLayout.visibility = View.GONE
            defaultBrokerLayout.visibility = View.GONE
        }
    }

    override fun onGetQsListFailed(connectionError: Int, requestError: Int, userError: Int, userMsg: String?
    ) {
        // Failure shows the same retry state as an empty result, but brokerList is left unchanged.
        // The error codes and message are not used.
        defaultBrokerNetErrorLayout.visibility = VISIBLE
        defaultBrokerNetErrorTv.visibility = VISIBLE
        defaultBrokerLoadingLayout.visibility = View.GONE
        defaultBrokerLayout.visibility = View.GONE
    }
}
