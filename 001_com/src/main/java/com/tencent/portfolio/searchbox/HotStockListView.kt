/*
 * A search-box panel that shows up to nine hot stocks in nine slot views arranged as three rows of
 * three, plus shortcut links to a hot list, stock picking and a user page. The constructors
 * inflate the layout and collect the slots and row containers. setHotStocks copies the incoming
 * list, fills or blanks each slot by index, then updateHotStocksPanelShow shows only the rows and
 * dividers that hold data and records hasHotStock. Slot clicks map back to the list by position
 * and go to the registered SearchBoxViewEventListener. setViewVisibility only shows the panel once
 * a non-empty list has been set.
 */
package com.tencent.portfolio.searchbox

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.portfolio.QQStockActivity
import com.tencent.portfolio.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.CHotStockItemData
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity

/**
 * 热门列表
 */
class HotStockListView : LinearLayout {
    /**
     * Cap on filled slots; setHotStocks blanks slot indices up to this value, so it must not
     * exceed the nine slot views collected in initView.
     */
    private val MAX_HOT_STOCK_NUM = 9

    /**
     * 上下文
     */
    private var mContext: Context
    /**
     * Backing list for the slots: slot i shows element i. setHotStocks copies elements into it, so
     * later changes to the caller's list do not reach this view.
     */
    private lateinit var mHotStocks: ArrayList<CHotStockItemData>
    private lateinit var mHotStockItemViewList: ArrayList<HotStockItemView>
    private lateinit var mDividerLine1: ImageView
    private lateinit var mDividerLine2: ImageView
    private lateinit var mDividerLine3: ImageView
    private lateinit var mDividerLine4: ImageView
    private lateinit var mHotLineContent1: LinearLayout
    private lateinit var mHotLineContent2: LinearLayout
    private lateinit var mHotLineContent3: LinearLayout
    private var mStockViewEventListener: SearchBoxViewEventListener? = null
    /**
     * Stays false until a non-empty list is applied. setViewVisibility relies on it, so calling
     * that before setHotStocks keeps the panel hidden.
     */
    private var hasHotStock = false
    private lateinit var mRootLayout: View
    private lateinit var hotBangList: View

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // With a parent given and attachToRoot true, inflate returns the parent, so mRootLayout is
        // this view itself.
        mRootLayout = LayoutInflater.from(mContext).inflate(R.layout.searchbox_hotstock_list, this, true)
        hotBangList = mRootLayout.findViewById(R.id.searchbox_hot_bang_with_pickstock)
        val moreHotBang: TextView =
                mRootLayout.findViewById(R.id.searchbox_hot_stock_more_with_pickstock) as TextView
        // Opens the hot list screen with a target-page extra through TPActivityHelper, then
        // reports the click. The cast requires the hosting context to be an Activity.
        moreHotBang.setOnClickListener {
            val bd = Bundle()
            bd.putString("key_target_page", "5min")
            TPActivityHelper.showActivity(
                    mContext as Activity, HotBangListActivity::class.java,
                    bd, 102, 101
            )
            MDMG.getBossReportComponent().reportEvent("hotstock_click_more")
        }
        val pickStock: TextView =
                mRootLayout.findViewById(R.id.searchbox_hot_stock_pickstock) as TextView
        pickStock.setOnClickListener {
            val bd = Bundle()
            bd.putString("switch_index", "markets")
            bd.putString("switch_sub_index", "xuangu")
            // Opens the main activity with tab-switch extras naming the markets tab and its
            // stock-picking sub tab.
            TPActivityHelper.showActivity(
                    mContext as Activity, QQStockActivity::class.java,
                    null, bd
            )
            MDMG.getBossReportComponent().reportEvent("base.search.xg.click")
        }
        val myShy: TextView =
                mRootLayout.findViewById(R.id.searchbox_hot_stock_user) as TextView
        myShy.setOnClickListener {
            // The page parameters are built as a JSON string and passed through RouterUtil.encode
            // before being appended as the info query value of the scheme.
            RouterFactory.getInstance().jumpToScheme(
                    mContext,
                    "qqstock://SHY?info=" + RouterUtil.encode(
                            "{\"p_showNav\":true,\"p_key\":\"" + "com.tencent.shy.message"
                                    + "\",\"p_url\":\"" + "index?componment=FansList"
                                    + "\",\"p_title\":\"\"}"
                    )
            )
            MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.user.click")
        }
        mHotLineContent1 =
                mRootLayout.findViewById(R.id.hotstock_block_line1) as LinearLayout
        mHotLineContent2 =
                mRootLayout.findViewById(R.id.hotstock_block_line2) as LinearLayout
        mHotLineContent3 =
                mRootLayout.findViewById(R.id.hotstock_block_line3) as LinearLayout

        ContainerGearHeightUtil.scaleHeight(mHotLineContent1)
        ContainerGearHeightUtil.scaleHeight(mHotLineContent2)
        ContainerGearHeightUtil.scaleHeight(mHotLineContent3)

        mDividerLine1 =
                mRootLayout.findViewById(R.id.searchbox_divider_1) as ImageView
        mDividerLine2 =
                mRootLayout.findViewById(R.id.searchbox_divider_2) as ImageView
        mDividerLine3 =
                mRootLayout.findViewById(R.id.searchbox_divider_3) as ImageView
        mDividerLine4 =
                mRootLayout.findViewById(R.id.searchbox_divider_4) as ImageView
        mHotStocks = ArrayList()
        mHotStockItemViewList = ArrayList<HotStockItemView>()
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block1))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block2))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block3))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block4))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block5))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block6))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block7))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block8))
        mHotStockItemViewList.add(mRootLayout.findViewById(R.id.searchbox_hot_block9))
        // All nine slots share one listener, which tells them apart by object identity against
        // this list, so the order of the adds above fixes each slot's index.
        var i = 0
        val count = mHotStockItemViewList.size
        while (i < count) {
            mHotStockItemViewList[i].setOnClickListener(hotStockOnTouchListener)
            i++
        }
    }

    /**
     * The listener is optional; while it is null, slot clicks still send the report but notify no
     * one.
     */
    fun setStockViewEventListener(viewEventListener: SearchBoxViewEventListener) {
        mStockViewEventListener = viewEventListener
    }

    /**
     * Toggles only the hot-list entry area, independent of whether any hot stocks are present.
     */
    fun enableShowMoreHotStockList(enableShow: Boolean) {
        hotBangList.visibility = if (enableShow) VISIBLE else GONE
    }

    /**
     * Property initializers run before the secondary constructor bodies, so this listener already
     * exists when initView attaches it to the slots.
     */
    private val hotStockOnTouchListener = View.OnClickListener { v ->
        var hotStockItemViewIndex = -1
        // Only a clicked view that is a LinearLayout can match. The slots are distinct objects, so
        // at most one index is found, and it stays -1 otherwise.
        for (i in mHotStockItemViewList.indices) {
            if (v != null && v is LinearLayout) {
                if (v == mHotStockItemViewList[i]) {
                    hotStockItemViewIndex = i
                }
            }
        }
        // Slots past the end of mHotStocks are blank, so clicks on them are ignored. With 4
        // stocks, only indices 0 to 3 react.
        if (hotStockItemViewIndex >= 0 && hotStockItemViewIndex < mHotStocks.size) {
            val hotStock = mHotStocks[hotStockItemViewIndex] ?: return@OnClickListener
            val stockData = BaseStockData(hotStock.name, hotStock.symbol, hotStock.type)
            mStockViewEventListener?.onListItemClicked(stockData, hotStockItemViewIndex, true)
            val stockFrom: String
            // isReYi is checked before isGood, so an item with both flags reports "hottalk".
            stockFrom = if (hotStock.isReYi) {
                "hottalk"
            } else if (hotStock.isGood) {
                "goodfund"
            } else {
                "hotsearch"
            }
            // The reported position is 1-based: the slot at index 2 reports "3".
            MDMG.getBossReportComponent().reportEvent(
                    "search_hotsearchwords_click",
                    "stockfrom",
                    stockFrom,
                    "stockid",
                    hotStock.symbol,
                    "position",
                    (hotStockItemViewIndex + 1).toString() + ""
            )
        }
    }

    /**
     * Blanks every slot but leaves mHotStocks and the row visibilities unchanged.
     */
    private fun resetHotBangView() {
        for (i in mHotStockItemViewList.indices) {
            mHotStockItemViewList[i].setHotStockItemViewEmpty()
        }
    }

    /**
     * 初始化热门表格数据
     */
    fun setHotStocks(stocks: ArrayList<CHotStockItemData>?) {
        // A null argument keeps the previous list, and it is simply rendered again.
        if (stocks != null) {
            mHotStocks.clear()
            mHotStocks.addAll(stocks)
        }
        // Entries beyond the nine slots are skipped here but stay in mHotStocks, so their count
        // still decides the rows shown.
        for (i in mHotStocks.indices) {
            val hotStock = mHotStocks[i]
            if (i < mHotStockItemViewList.size) {
                mHotStockItemViewList[i].setHotStockItemData(hotStock)
            }
        }
        // Clears slots left over from a longer earlier list. For 4 stocks, indices 4 to 8 are
        // blanked; for 9 or more, the range is empty.
        for (i in mHotStocks.size until MAX_HOT_STOCK_NUM) {
            mHotStockItemViewList[i].setHotStockItemViewEmpty()
        }
        updateHotStocksPanelShow()
    }

    /**
     * 处理热门股展示逻辑
     */
    private fun updateHotStocksPanelShow() {
        // Slots sit in rows of three, so the row count is the size rounded up to a multiple of
        // three: 4 stocks show two rows and three dividers. A size above 9 shows all three rows,
        // like 9.
        when (mHotStocks.size) {
            // Only the whole view is hidden here; the row and divider visibilities keep their
            // previous state until a non-empty list arrives.
            0 -> {
                hasHotStock = false
                visibility = View.GONE
            }
            1, 2, 3 -> {
                hasHotStock = true
                mDividerLine1.visibility = View.VISIBLE
                mDividerLine2.visibility = View.VISIBLE
                mDividerLine3.visibility = GONE
                mDividerLine4.visibility = GONE
                mHotLineContent1.visibility = VISIBLE
                mHotLineContent2.visibility = GONE
                mHotLineContent3.visibility = GONE
            }
            4, 5, 6 -> {
                hasHotStock = true
                mDividerLine1.visibility = View.VISIBLE
                mDividerLine2.visibility = View.VISIBLE
                mDividerLine3.visibility = View.VISIBLE
                mDividerLine4.visibility = GONE
                mHotLineContent1.visibility = VISIBLE
                mHotLineContent2.visibility = VISIBLE
                mHotLineContent3.visibility = GONE
            }
            else -> {
                hasHotStock = true
                mDividerLine1.visibility = View.VISIBLE
                mDividerLine2.visibility = View.VISIBLE
                mDividerLine3.visibility = View.VISIBLE
                mDividerLine4.visibility = View.VISIBLE
                mHotLineContent1.visibility = VISIBLE
                mHotLineContent2.visibility = VISIBLE
                mHotLineContent3.visibility = VISIBLE
            }
        }
    }

    /**
     * 设置显示状态
     */
    fun setViewVisibility(show: Boolean) {
        // Both conditions must hold: show = true with an empty list still gives GONE, and show =
        // false always hides.
        visibility = if (hasHotStock && show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
