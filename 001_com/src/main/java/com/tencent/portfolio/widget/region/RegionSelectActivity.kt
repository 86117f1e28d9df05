/*
 * Shows a grouped list of country calling codes with a letter side bar, and returns the tapped
 * code to the caller. onCreate reads the skin from the intent, falling back to the app's current
 * skin. It then builds the views, colours them for that skin and fetches the list. The request
 * callbacks use the adapter, side bar and error layout created in initView, so initView must run
 * before requestData. A successful response fills the adapter and the side-bar letters. A failure
 * or an empty response shows an error whose retry repeats the request, and tapping a row returns
 * that row's shown number and closes the screen.
 */
package com.tencent.portfolio.widget.region

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.func_widgetmodule.R
import com.tencent.basedesignspecification.color.ColorStyle
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.StatusBarCompat
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.portfolio.skin.loader.SkinManager
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.groups.util.SideBar
import com.tencent.portfolio.widget.error.ErrorLayoutManager
import com.tencent.portfolio.widget.error.TPCommonErrorView
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * Key under which the chosen calling code is returned. The click handler writes the same literal.
 */
const val REGION_ACTIVITY_RESULT = "REGION_ACTIVITY_RESULT"

/**
 * The click handler passes this same value, 1, to closeActivityWithResult.
 */
const val REGION_ACTIVITY_REQUEST_CODE = 1

/**
 * Intent extra key for the skin. initData reads the same literal.
 */
const val REGION_INTENT_KEY_SKIN = "skinType"

/**
 * Description: 选择手机号区号界面
 */
class RegionSelectActivity : TPBaseActivity() {
    private lateinit var mRecyclerView: RecyclerView
    private var mCommonLayoutManager: ErrorLayoutManager? = null

    /**
     * Kept so that a new request or onDestroy can cancel the one in flight.
     */
    private var mRegionRequest: TPAsyncCommonRequest? = null
    private lateinit var mAdapter: RegionSelectAdapter
    private lateinit var mSideBar: SideBar

    /**
     * Skin state string, compared against skin_state_black and skin_state_white by the colour
     * getters below.
     */
    private var mSkinType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.region_select_activity)
        initData()
        initView()
        changeViewBySkin()
        requestData()
    }

    private fun initData() {
        val intent = getIntent()
        // The extra is optional: a missing intent, extras bundle or key gives null.
        mSkinType = intent?.extras?.getString("skinType")
        if (mSkinType == null || (mSkinType?.isEmpty() == true)) {
            mSkinType = SkinConfig.getSkinState(this)
        }
    }

    /**
     * Content colours default to WHITE; only skin_state_black gives BLACK.
     */
    private val colorType: ColorStyle
        get() {
            return if ("skin_state_black" == mSkinType) {
                ColorStyle.BLACK
            } else ColorStyle.WHITE
        }

    /**
     * Navigation colours default the other way: only skin_state_white gives WHITE. For example, an
     * unrecognised skin string gets white content under a black bar.
     */
    private fun getNaviColorType(): ColorStyle {
        return if ("skin_state_white" == mSkinType) {
            ColorStyle.WHITE
        } else ColorStyle.BLACK
    }

    private fun changeViewBySkin() {
        // Only the page background uses colorStyle. The status bar, bar background, back arrow,
        // title and divider below all follow naviColor.
        val colorStyle = colorType
        (findViewById<View>(R.id.region_bg)).setBackgroundColor(
            DesignSpecificationColorUtil.getColor(
                TPColor.ContentLayer,
                colorStyle
            )
        )
        val naviColor = getNaviColorType()
        // The flag passed to the status bar follows the bar colour: true for a white bar, false
        // otherwise.
        if (ColorStyle.WHITE == naviColor) {
            StatusBarCompat.changeStatusColorEx(this, true)
        } else {
            StatusBarCompat.changeStatusColorEx(this, false)
        }
        val drawable = if (ColorStyle.WHITE == naviColor) {
            SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow_white)
        } else {
            SkinManager.getInstance().getDrawable(R.drawable.common_return_back_arrow)
        }
        (findViewById<View>(R.id.region_navi_container)).setBackgroundColor(
            DesignSpecificationColorUtil.getColor(
                TPColor.ContentLayer,
                naviColor
            )
        )
        (findViewById<View>(R.id.region_cancel) as ImageView).setImageDrawable(drawable)
        (findViewById<View>(R.id.region_nav_title) as TextView).setTextColor(
            DesignSpecificationColorUtil.getColor(
                TPColor.HeavyGray,
                naviColor
            )
        )
        (findViewById<View>(R.id.region_nav_divider)).setBackgroundColor(
            DesignSpecificationColorUtil.getColor(
                TPColor.LightDivider,
                naviColor
            )
        )
    }

    private fun initView() {
        // The cancel icon closes the screen without setting a result.
        findViewById<View>(R.id.region_cancel).setOnClickListener { v: View? -> closeActivity() }

        mRecyclerView = findViewById(R.id.region_list)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mAdapter = RegionSelectAdapter(this)
        // A null skin is passed to the adapter as an empty string.
        mAdapter.setSkinType(if (mSkinType != null) mSkinType!! else "")
        mRecyclerView.setAdapter(mAdapter)
        mAdapter.setOnChildClickListener(object :
            GroupedRecyclerViewAdapter.OnChildClickListener {
            override fun onChildClick(
                adapter: GroupedRecyclerViewAdapter,
                holder: BaseViewHolder?,
                groupPosition: Int,
                childPosition: Int
            ) {
                // The result is the text shown in the row's region_list_item_number view, read
                // from the view holder rather than from the data list. holder is assumed non-null.
                val intent = Intent()
                intent.putExtra(
                    "REGION_ACTIVITY_RESULT",
                    holder!!.get<TextView>(R.id.region_list_item_number).text
                )
                // Closes with the same value 1 as REGION_ACTIVITY_REQUEST_CODE, together with the
                // result intent.
                TPActivityHelper.closeActivityWithResult(this@RegionSelectActivity, 1, intent)
            }
        })

        // 设置侧边栏触摸监听
        mSideBar = findViewById(R.id.region_sideBar)
        mSideBar.setTextView((findViewById<View?>(R.id.region_sideBar_text)) as TextView?)
        // Touching a letter scrolls to that letter's group. getGroupPostion returns -1 for a
        // letter with no group, and the list then stays where it is.
        mSideBar.setOnTouchingLetterChangedListener { s: String? ->
            val position = mAdapter.getGroupPostion(s!!)
            if (position != -1) {
                mRecyclerView.smoothScrollToPosition(position)
            }
        }
        mSideBar.setTextColor(SkinResourcesUtils.a(R.color.setting_tp_color_heavy_gray))
        mSideBar.setTextSelectColor(SkinResourcesUtils.a(R.color.setting_tp_color_heavy_gray))

        val errorView = findViewById<TPCommonErrorView>(R.id.region_error)
        // Retrying from the error view reruns requestData, which first cancels any earlier
        // request.
        mCommonLayoutManager = ErrorLayoutManager.Builder(this, errorView)
            .style(10001)
            .onRetryListener { requestData() }
            .build()
        // Hides all states at first; requestData then shows loading as the last step of onCreate.
        mCommonLayoutManager?.hideAllView()
    }

    /**
     * 请求国家代码列表数据
     */
    private fun requestData(): Boolean {
        // Loading is shown before anything else, so a retry replaces the error view at once.
        mCommonLayoutManager?.showLoading()
        // Any earlier request is cancelled before a new one replaces it in mRegionRequest.
        if (mRegionRequest != null) {
            mRegionRequest?.cancelRequest()
        }

        // The endpoint is the proxy server host from DomainManager plus the country-list path.
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/login/mobile/getCountryList"
        val requestStruct = TPReqBaseStruct(url)
        mRegionRequest = TPAsyncCommonRequest()
        mRegionRequest?.sendRequest(
            requestStruct,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<RegionJsonModel> {
                override fun commonRequestSuccess(
                    jsonModel: RegionJsonModel?,
                    requestStruct: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d("TPBaseActivity", "手机号登录成功：" + jsonModel.toString())
                    // Clears the loading view before choosing between showing the data and showing
                    // an error.
                    mCommonLayoutManager?.hideAllView()
                    // A null model, a missing data object and an empty list all show the
                    // empty-data retry error.
                    if (jsonModel == null || !jsonModel.isValid) {
                        mCommonLayoutManager?.showProgramError("暂无数据，请点击重试")
                    } else {
                        mAdapter.updateData(jsonModel.getDataList())
                        // Null letters are dropped before the list reaches the side bar.
                        val letterList: List<String> = mAdapter.getPinYinListFilter().filterNotNull()
                        mSideBar.setA_Z(letterList.toTypedArray<String>())
                        // With zero or one letter, the side bar has nothing to move between, so it
                        // is hidden. One letter hides it; two letters show it.
                        if (letterList.size <= 1) {
                            mSideBar.setVisibility(View.GONE)
                        } else {
                            mSideBar.setVisibility(View.VISIBLE)
                        }
                        // Runs after updateData and the side-bar setup, so the list redraws with
                        // the new groups.
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    requestStruct: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d("TPBaseActivity", "手机号登录失败：" + requestStruct.mErrorMsg)
                    // On failure only the error view changes. The adapter and side bar keep
                    // whatever they held before.
                    mCommonLayoutManager?.showProgramError("加载失败，请点击重试")
                }
            })

        // Always returns true, and onCreate ignores the result.
        return true
    }

    private fun closeActivity() {
        TPActivityHelper.closeActivity(this)
    }

    override fun onDestroy() {
        // Cancels any in-flight request and drops the reference before the base class is
        // destroyed.
        mRegionRequest?.cancelRequest()
        mRegionRequest = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // MethodMonitor is notified before the base class handles the result. onNewIntent below
        // follows the same order.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
