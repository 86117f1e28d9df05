/*
 * Builds a fixed-height panel with two InnerListViews, one for buy and one for sell. Each list has
 * its own Lv2HangqingListAdapter built over the shared parentAdapter, and only a true/false flag
 * tells the two adapters apart. The panel height is parentAdapter.screenHeight, or the JarEnv
 * screen height when that is not positive, minus three fixed dimensions and 6 dp. Refresh success
 * and failure both just notify the two adapters. Each list sends one analytics event the first
 * time it is dragged or flung.
 */
package com.tencent.portfolio.graphics.pankou

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.RelativeLayout

import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.pankou.widget.InnerListView

class HsLv2AllHqModule(context: Context, private val parentAdapter: Lv2PankouAdapter) : RelativeLayout(context), FenJiaDaDanRefreshResultCallback {

    private lateinit var mBuyNestedListView: InnerListView
    private lateinit var mBuyDelegateAdapter: Lv2HangqingListAdapter
    /**
     * Set after the buy list's first drag or fling is reported and never cleared, so each instance
     * reports this list at most once.
     */
    private var mBuyListScrollEventReported = false
    private lateinit var mSellNestedListView: InnerListView
    private lateinit var mSellDelegateAdapter: Lv2HangqingListAdapter
    private var mSellListScrollEventReported = false

    private lateinit var mRootView: View
    private var mContext: Context? = null

    /**
     * Fallback height from JarEnv.sScreenHeight. It is declared above the init block, so it is
     * already set when initView reaches getListViewHeight during construction.
     */
    private val defaultDelegateQueueListHeight: Float = (JarEnv.sScreenHeight - context.resources.getDimensionPixelSize(R.dimen.common_navigationbar_height) -
            context.resources.getDimensionPixelSize(R.dimen.hs_lv2_delegate_queue_module_height) -
            context.resources.getDimensionPixelSize(R.dimen.hs_lv2_delegate_queue_listview_title_bar_height) - JarEnv.dip2pix(6.0f)).toFloat()

    init {
        initView(context)
    }

    fun buyListView(): InnerListView {
        return mBuyNestedListView
    }

    fun buyListAdapter(): Lv2HangqingListAdapter {
        return mBuyDelegateAdapter
    }

    fun sellListView(): InnerListView {
        return mSellNestedListView
    }

    fun sellListAdapter(): Lv2HangqingListAdapter {
        return mSellDelegateAdapter
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.lv2_all_hangqing_list_module, this, true)
        mContext = context
        mRootView = this

        mBuyNestedListView = findViewById(R.id.buy_list_view)
        // The second argument is all that separates the buy adapter (true) from the sell adapter
        // (false).
        mBuyDelegateAdapter = Lv2HangqingListAdapter(parentAdapter, true)
        mBuyNestedListView.adapter = mBuyDelegateAdapter
        mBuyNestedListView.divider = null
        mBuyNestedListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Only SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING count; the idle state
                // never triggers the report.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!mBuyListScrollEventReported) {
                        mBuyListScrollEventReported = true
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.delegate_queue_detail_content_scrolled")
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })

        mSellNestedListView = findViewById(R.id.sell_list_view)
        mSellDelegateAdapter = Lv2HangqingListAdapter(parentAdapter, false)
        mSellNestedListView.adapter = mSellDelegateAdapter
        mSellNestedListView.divider = null
        mSellNestedListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!mSellListScrollEventReported) {
                        mSellListScrollEventReported = true
                        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.delegate_queue_detail_content_scrolled")
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })

        updateHeight()
    }

    private fun updateHeight() {
        // A newly built view has no layout params yet, so the first call creates MATCH_PARENT-wide
        // params; when params already exist, only their height is replaced.
        if (mRootView.layoutParams != null) {
            mRootView.layoutParams.height = getListViewHeight()
        } else {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getListViewHeight())
        }
    }

    /**
     * Subtracts the navigation bar, module and title bar dimensions and 6 dp from a positive
     * screenHeight; for example 2000 - 120 - 300 - 90 - 18 gives 1472 px. A screenHeight of zero
     * or less falls back to defaultDelegateQueueListHeight.
     */
    private fun getListViewHeight(): Int {
        return if (parentAdapter.screenHeight > 0) {
            parentAdapter.screenHeight - context.resources.getDimensionPixelSize(R.dimen.common_navigationbar_height) -
                    context.resources.getDimensionPixelSize(R.dimen.hs_lv2_delegate_queue_module_height) -
                    context.resources.getDimensionPixelSize(R.dimen.hs_lv2_delegate_queue_listview_title_bar_height) - JarEnv.dip2pix(6.0f)
        } else {
            defaultDelegateQueueListHeight.toInt()
        }
    }

    fun onThemeUpdate() {

    }

    /**
     * The data argument is ignored; both adapters are notified so both lists redraw.
     */
    override fun onRefreshComplete(data: Any?) {
        mBuyDelegateAdapter.notifyDataSetChanged()
        mSellDelegateAdapter.notifyDataSetChanged()
    }

    /**
     * Failure is handled exactly like success and redraws both lists.
     */
    override fun onRefreshFailed() {
        mBuyDelegateAdapter.notifyDataSetChanged()
        mSellDelegateAdapter.notifyDataSetChanged()
    }
}
