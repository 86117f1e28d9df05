/*
 * Shows one page of three quotes, taken from the list a subclass returns from hangqingData(), in
 * three equal-width CIndexBlock views laid out in a row. Construction builds and fills the blocks,
 * and updateIndexModule refills them. A click maps the block to list index pageIndex * 3 + idx,
 * passes that index to the IMarketNotifyMain listener and reports the stock code.
 */
package com.tencent.portfolio.market.index.fragment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.CIndexBlock
import com.tencent.portfolio.market.IMarketNotifyMain
import com.tencent.portfolio.market.data.CNewStockData
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeNotifier
import com.tencent.portfolio.utils.ResourceUtil

abstract class HqIndexFragment @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    abstract fun hangqingData(): ArrayList<CNewStockData.CHangqingStockData>?

    abstract fun clickReportEventName(): String

    private var marketNotifyMainListener: IMarketNotifyMain? = null

    /**
     * Zero-based page: page p shows list entries 3p to 3p + 2.
     */
    private var pageIndex = 0

    /**
     * Only stores the value; call updateIndexModule afterwards to show the new page.
     */
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setListener(lis: IMarketNotifyMain) {
        marketNotifyMainListener = lis
    }

    private val mHeaderIndexBlocks = ArrayList<CIndexBlock>()
    /**
     * Pair with onDestroyView so the same block list is removed from RedEnvelopeNotifier again.
     */
    fun onCreateView() {
        // 注册红包回调
        RedEnvelopeNotifier.addCallBacks(mHeaderIndexBlocks)
    }

    fun onDestroyView() {
        // 清除红包回调
        RedEnvelopeNotifier.removeCallBacks(mHeaderIndexBlocks)
    }

    /**
     * Runs after the field initializers above it, so mHeaderIndexBlocks already exists when
     * initView adds to it.
     */
    init {
        initView(context)
    }

    fun initView(context: Context) {
        orientation = HORIZONTAL
        val indexBlock0 = CIndexBlock(context)
        val indexBlock1 = CIndexBlock(context)
        val indexBlock2 = CIndexBlock(context)
        val pd = ResourceUtil.getDimensionPixelSize2(R.dimen.market_fragment_index_padding)
        indexBlock0.setPadding(pd, pd, pd, pd)
        indexBlock1.setPadding(pd, pd, pd, pd)
        indexBlock2.setPadding(pd, pd, pd, pd)
        // Width 0 with weight 1, shared by all three blocks, splits the row width equally.
        val param = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.weight = 1F
        addView(indexBlock0, param)
        addView(indexBlock1, param)
        addView(indexBlock2, param)
        mHeaderIndexBlocks.add(indexBlock0)
        mHeaderIndexBlocks.add(indexBlock1)
        mHeaderIndexBlocks.add(indexBlock2)
        val theSizeOfIndexBlocks = mHeaderIndexBlocks.size
        for (t in 0 until theSizeOfIndexBlocks) {
            // onClick reads this tag back to tell which position was tapped.
            mHeaderIndexBlocks[t].tag = "hq_idx_$t"
            mHeaderIndexBlocks[t].setOnClickListener(this)
        }
        updateIndexModule()
    }

    fun onThemeUpdate() {
        updateIndexModule()
    }

    fun updateIndexModule() {
        if (mHeaderIndexBlocks.size == 0) {
            return
        }
        val hqData = hangqingData()
        // 未返回数据前指数模块显示loading状态
        var idx = 0
        val theSizeOfIndexBlocks = mHeaderIndexBlocks.size
        while (idx < theSizeOfIndexBlocks) {
            // All blocks are reset first, so with null data they keep the loading state.
            mHeaderIndexBlocks[idx].resetToDefault()
            idx++
        }
        if (hqData != null) {
            val dataSize = hqData.size
            var i: Int = 0
            // With 4 quotes and pageIndex 1, block 0 shows entry 3 and the loop stops at block 1.
            while (i < mHeaderIndexBlocks.size && pageIndex * 3 + i < dataSize) {
                mHeaderIndexBlocks[i].visibility = View.VISIBLE
                mHeaderIndexBlocks[i].setOnClickListener(this)
                val hq = hqData[pageIndex * 3 + i]
                mHeaderIndexBlocks[i].setStockCode(hq.stockCodeStr)
                mHeaderIndexBlocks[i].setData(
                    hq.mStockName, hq.lastPrice, hq.movePrice,
                    hq.movePercent, hq.zhang, hq.ping, hq.die
                )
                i++
            }
            // Blocks past the data are hidden but keep their space, and they lose their click
            // listener; in that example, blocks 1 and 2.
            while (i < mHeaderIndexBlocks.size && i < (pageIndex + 1) * 3) {
                mHeaderIndexBlocks[i].visibility = View.INVISIBLE
                mHeaderIndexBlocks[i].setOnClickListener(null)
                i++
            }
        }
    }

    override fun onClick(v: View) {
        // Only the blocks get this listener, each with a String tag set in initView.
        val tag = v.tag as String
        if (tag.startsWith("hq_idx_")) {
            var idx = 0
            when (tag) {
                "hq_idx_0" -> idx = 0
                "hq_idx_1" -> idx = 1
                "hq_idx_2" -> idx = 2
            }
            hangqingData()?.apply {
                // Without a listener, neither the notification nor the report happens.
                val listener = marketNotifyMainListener ?: return@apply
                listener.onDataUpdated(
                    this, pageIndex * 3 + idx,
                    ""
                )
                // Reporting needs a non-empty event name and an index inside the list.
                if (!TextUtils.isEmpty(clickReportEventName()) && pageIndex * 3 + idx < this.size) {
                    MDMG.getBossReportComponent().reportEvent(
                        clickReportEventName(),
                        "stockid", this[idx + pageIndex * 3].stockCodeStr
                    )
                }
            }
        }
    }
}
