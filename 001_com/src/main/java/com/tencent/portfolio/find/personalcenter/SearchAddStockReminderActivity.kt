/*
 * Screen where the user searches for a stock and opens the price-reminder setting for it. onCreate
 * builds the views, creates the presenter and asks it for the default group. Each edit in the
 * input box forwards the full text to the presenter. updateSearchResultData, the view callback,
 * switches between the list and the "no stock" tip and loads the adapter. A tapped row passes
 * supportStockReminderData and opens the alert-setting component, or shows a toast if it fails.
 * isSelfSelectedStocks records whether the list last showed the default group or search results,
 * and only decides which report event a tap sends.
 */
package com.tencent.portfolio.find.personalcenter

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.libinterfacemodule.IComponent
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.alertsetting.AlertSettingComponent
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.profitloss2.v2.ui.ISearchProfitLossView
import com.tencent.portfolio.searchbox.SearchBoxViewEventListener
import com.tencent.portfolio.searchbox.SearchCommonAdapter
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class SearchAddStockReminderActivity : TPBaseActivity(), ISearchProfitLossView,
    SearchBoxViewEventListener {
    private var mInputBox: EditText? = null
    private var mClearButton: View? = null
    private var mZiXuanTextview: TextView? = null
    private var mNoSearchStockTips: View? = null
    private var mListView: PullToRefreshListView? = null
    private var mAdapter: SearchCommonAdapter? = null
    private var mPresenter: SearchStockReminderPresenterImpl? = null
    /**
     * True after onCreate and after the clear button, false once search results reach the adapter;
     * it only picks the report event name in onListItemClicked.
     */
    private var isSelfSelectedStocks = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_add_stock_reminder)
        initView()
        // The presenter is created after initView, so the listeners must tolerate a null
        // presenter; they use safe calls, and any edit made before this line is not forwarded.
        mPresenter = SearchStockReminderPresenterImpl(this)
        mPresenter!!.getDefaultGroupInfo()
        isSelfSelectedStocks = true
    }

    private fun initView() {
        findViewById<ImageView>(R.id.qqsotck_common_back_btn).setOnClickListener { //返回关上此页面
            TPActivityHelper.closeActivity(this@SearchAddStockReminderActivity)
        }

        findViewById<TextView>(R.id.stock_reminder_search_cancel_text).setOnClickListener {
            TPActivityHelper.closeActivity(this@SearchAddStockReminderActivity)
        }

        mInputBox = findViewById(R.id.smartbox_search_inputbox) as EditText
        mClearButton = findViewById<View>(R.id.smartbox_searchbar_closebutton)
        mZiXuanTextview = findViewById<TextView>(R.id.stock_reminder_zi_xuan_view_txt)
        mInputBox?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {

                // Runs on every change, including the clear() done by the clear button, so
                // clearing also sends an empty string to the presenter and hides mZiXuanTextview.
                mPresenter?.inputStockInfo(mInputBox!!.text.toString())
                mZiXuanTextview?.visibility = View.GONE
                MDMG.getBossReportComponent().reportEvent("jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_input")
            }
        })

        mInputBox?.setOnClickListener {
            mInputBox!!.clearFocus()
            mInputBox!!.requestFocus()
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_gupiaotixingshezhi.stockpricetips_searchbox_click")
        }

        mClearButton?.setOnClickListener {
            // clear() fires afterTextChanged synchronously, which hides mZiXuanTextview, so the
            // VISIBLE assignment below must come after this line or the label would stay hidden.
            mInputBox?.text?.clear()

            mPresenter?.getDefaultGroupInfo()

            mZiXuanTextview?.visibility = View.VISIBLE

            // Marks the list as showing the default group again, so a tap is reported as a
            // self-selected pick until new search results arrive.
            isSelfSelectedStocks = true
            MDMG.getBossReportComponent().reportEvent("jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_cancel_click")
        }

        var mStockViweRoot = findViewById<RelativeLayout>(R.id.stock_reminder_search_box_view)
        mListView =
            mStockViweRoot.findViewById(R.id.stock_reminder_search_box_stock_list_view) //个股列表控件实例
        if (mListView != null) {
            mListView!!.mode = PullToRefreshBase.Mode.DISABLED //关闭下拉刷新
            mAdapter = SearchCommonAdapter(this, 9)
            mAdapter?.setEventListener(this)
            mListView!!.refreshableView.setAdapter(mAdapter)
            // Only the start of a finger-driven scroll hides the keyboard; flings and idle states
            // leave it as is.
            mListView!!.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    //滚动时隐藏键盘
                    if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                        hideSoftKeyboard()
                    }
                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {

                }
            })
        }

        mNoSearchStockTips = mStockViweRoot.findViewById(R.id.stock_reminder_search_box_no_stock_tips)

    }

    /**
     * Builds a new footer view on each call: a centered 16sp "no more" label with 10dp top and
     * bottom padding, spanning the list width.
     */
    private fun getFooterView(): View {
        val tv = TextView(this)
        tv.setPadding(0, JarEnv.dip2pix(10f), 0, JarEnv.dip2pix(10f))
        tv.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )
        tv.gravity = Gravity.CENTER
        tv.setTextColor(SkinResourcesUtils.getColor(R.color.search_list_footer_text))
        tv.text = "没有更多了"
        tv.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT
        )
        return tv
    }

    private fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view there is no window token, so nothing is hidden.
        if (currentFocus != null) {
            //获取当前输入框所绑定的Token
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )

        }
    }

    /*
         * 股票列表是否有数据，无数据时显示提示
         */
    private fun updateStockViewTips(hasData: Boolean) {
        // The tip and the list always get opposite visibility, so exactly one of them shows when
        // both views exist.
        if (mNoSearchStockTips != null) {
            mNoSearchStockTips!!.visibility =
                if (hasData) View.GONE else View.VISIBLE
        }
        //股票列表控件
        if (mListView != null) {
            mListView!!.visibility =
                if (hasData) View.VISIBLE else View.GONE
        }
    }

    override fun onListViewFooterClicked() {
    }

    override fun onListItemClicked(
        bindingData: BaseStockData
    ) {
        // Unsupported types never reach the alert component; the user only sees a toast.
        if (supportStockReminderData(bindingData)) {
            val component: IComponent =
                MDMG.getComponent(AlertSettingComponent::class.java)
            (component as AlertSettingComponent).openAlertSetting(bindingData, context)

            // Same click, two event names: one for a stock from the default group, one for a stock
            // from search results.
            if (isSelfSelectedStocks) {
                MDMG.getBossReportComponent().reportEvent(
                    "jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_selfpicking_stock_click",
                    "stockid",
                    bindingData.mStockCode.toString(12)
                )
            } else {
                MDMG.getBossReportComponent().reportEvent(
                    "jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_result_click",
                    "stockid",
                    bindingData.mStockCode.toString(12)
                )
            }
        }else{
            DesignSpecificationToast.INSTANCE.showToast(this,"暂不支持添加提醒")
        }
    }

    override fun updateSearchResultData(stockList: java.util.ArrayList<BaseStockData>?, input: String?) {
        // A null or empty result shows the tip and hides the list, but the adapter keeps its
        // previous rows and isSelfSelectedStocks is not changed.
        if (null == stockList || stockList.size == 0) {
            updateStockViewTips(false)
        } else {
            updateStockViewTips(true)
        }
        if (stockList != null && stockList.size > 0) {
            mAdapter?.let {
                // Reset before the adapter gets the rows, so any later tap is reported as a
                // search-result click.
                isSelfSelectedStocks = false
                it.setData(stockList, input)

                // One footer is added per call only while the list has fewer than two footers, so
                // repeated result updates stop adding footers once that count is reached.
                if (mListView!!.refreshableView.footerViewsCount < 2) {
                    mListView!!.refreshableView.addFooterView(getFooterView())
                }
            }
        }
    }

    /**
     * Only the back key is consumed, and only when isValidKeyUp accepts it; every other key
     * returns false without calling super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                    TPActivityHelper.closeActivity(this)
                    handled = true
                }
            }
        }
        return handled
    }

    override fun showClearImage(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the search bar layout does not
        // shift when it toggles.
        mClearButton?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Checks run top to bottom and the first match wins. For example, a futures item with
     * isFuturesSGXS set skips the futures rule but is still rejected if it is HK OMDD futures or
     * spot goods. Any type not listed is supported.
     */
    private fun supportStockReminderData(bsd: BaseStockData?): Boolean{
        return when {
            bsd == null -> false
            bsd.isWH -> false
            bsd.isPT-> false
            bsd.isFutures && !bsd.isFuturesSGXS -> false
            bsd.isHkOMDDFutures-> false
            bsd.isSpotGoods-> false
            else-> true
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the current rows without loading new data, so rows reflect any state that
        // changed while the screen was in the background.
        mAdapter?.let {
            it.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor call is made before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // The monitor call is made before the base class handles the new intent.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
