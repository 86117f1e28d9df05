/*
 * Shows up to three cross-border ETF blocks for a market tab, chosen by the inherited where value:
 * 21 selects the Hong Kong text, storage key and report events, 41 the US ones, and any other
 * value sets none of them. init must run once after inflation to bind views, fill text and the
 * storage key, set the open-account note and make the first request. Results come back through the
 * call center callback, which fills blocks in data order, so a block's index is also its position
 * in the list handed to the detail page.
 */
package com.tencent.portfolio.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.data.CNewStockData
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.widget.ExpandableLayout
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.sd.core.model.WebPageBean

/**
 * Registers itself as the call center's callback, so each request passes this view and results
 * arrive in onCrossBorderETFCompleted.
 */
class CrossBorderETFView : ExpandableLayout, CrossBorderETFCallCenter.CrossBorderETFCallback {

    private var mContext: Context? = null

    private var mHeaderTitle: TextView? = null
    private var mTeachIcon: IconfontTextView? = null

    private var mOpenAccountDivider: View? = null
    private var mOpenAccountLayout: View? = null
    private var mOpenAccountText: TextView? = null
    private var mOpenAccountButton: TextView? = null
    private var mOpenAccountClose: IconfontTextView? = null
    /**
     * Storage key for the note's shown flag; it stays null unless where is 21 or 41, since only
     * initData assigns it.
     */
    private var mShowOpenAccountNoteKey: String? = null

    /**
     * Holds exactly three blocks from the layout; block i shows data item i.
     */
    private var mCrossBorderETFBlocks: ArrayList<CrossBorderETFBlock>? = null
    /**
     * Divider k sits between block k and block k+1, so block i's left divider is at i - 1.
     */
    private var mCrossBorderETFDividers: ArrayList<View>? = null
    /**
     * Replaced only when a non-empty result arrives; a later empty result leaves the previous list
     * in place.
     */
    private var mCBETFStockDataList: ArrayList<BaseStockData>? = null
    private var mContainerLayout: View? = null

    /**
     * Both stay -1 until a request returns a handle; updateData cancels both before asking again.
     */
    private var mHKETFCallbackHandle = -1
    private var mUSETFCallbackHandle = -1

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
    }


    /**
     * initData must run before updateOpenAccountNode, because the visibility check reads the
     * storage key that initData sets.
     */
    fun init() {
        initView()
        initData()
        updateOpenAccountNode()
        updateData(false)
    }

    private fun initView() {
        setExpandable(false)

        mHeaderTitle = headerLayout?.findViewById(R.id.market_expand_header_title)
        mTeachIcon = headerLayout?.findViewById(R.id.market_expand_header_teach_icon)
        mTeachIcon?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                jumpToTeach()
            }
        }

        mOpenAccountDivider = findViewById(R.id.cross_border_etf_open_account_divider)
        mOpenAccountLayout = findViewById(R.id.cross_border_etf_open_account_layout)
        mOpenAccountText = findViewById(R.id.cross_border_etf_open_account_text)
        mOpenAccountButton = findViewById(R.id.cross_border_etf_open_account_button)
        mOpenAccountButton?.setOnClickListener {
            jumpToOpenAccount()
        }
        mOpenAccountClose = findViewById(R.id.cross_border_etf_open_account_close)
        mOpenAccountClose?.setOnClickListener {
            closeOpenAccountNote()
        }

        mContainerLayout = headerLayout?.findViewById(R.id.block_fund_main_view_title)
        mContainerLayout?.setOnClickListener {
            jumpToMore()
        }

        // Each listener captures its own i, so a tap on block 1 opens the detail page at position
        // 1.
        mCrossBorderETFBlocks = ArrayList(3)
        mCrossBorderETFBlocks!!.add(findViewById(R.id.cross_border_etf_0))
        mCrossBorderETFBlocks!!.add(findViewById(R.id.cross_border_etf_1))
        mCrossBorderETFBlocks!!.add(findViewById(R.id.cross_border_etf_2))
        for (i in 0 until mCrossBorderETFBlocks!!.size) {
            mCrossBorderETFBlocks!![i].setOnClickListener {
                onCrossBorderETFClicked(i)
            }
        }

        mCrossBorderETFDividers = ArrayList(2)
        mCrossBorderETFDividers!!.add(findViewById(R.id.cross_border_etf_divider_0))
        mCrossBorderETFDividers!!.add(findViewById(R.id.cross_border_etf_divider_1))
    }

    /**
     * The header title is the same for every market; only the note text and its key depend on
     * where.
     */
    private fun initData() {
        mHeaderTitle?.text = "跨境ETF"
        when (where) {
            21 -> {
                mOpenAccountText?.text = "在线开通A股账户，100元可买港股ETF"
                mShowOpenAccountNoteKey = "hq_hk_cross_border_etf_show_open_account"
            }

            41 -> {
                mOpenAccountText?.text = "在线开通A股账户，100元可买美股ETF"
                mShowOpenAccountNoteKey = "hq_us_cross_border_etf_show_open_account"
            }

            else -> {
            }
        }
    }

    /**
     * Re-checks the note on each appearance, so an account opened or a note closed elsewhere is
     * reflected here.
     */
    fun onAppear() {
        updateOpenAccountNode()
        when (where) {
            21 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.cross_border_etf.expose")
            41 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.cross_border_etf.expose")
            else -> {
            }
        }
    }

    fun onThemeUpdate() {
        updateBLockColor()
    }

    /**
     * Cancels under both handles first so only one request per view is outstanding; auto is passed
     * unchanged to the call center.
     */
    fun updateData(auto: Boolean) {
        updateBLockColor()
        CrossBorderETFCallCenter.cancelCrossBorderETFData(mHKETFCallbackHandle)
        CrossBorderETFCallCenter.cancelCrossBorderETFData(mUSETFCallbackHandle)
        when (where) {
            21 -> mHKETFCallbackHandle = CrossBorderETFCallCenter.requestHKCrossBorderETFData(this, auto)
            41 -> mUSETFCallbackHandle = CrossBorderETFCallCenter.requestUSCrossBorderETFData(this, auto)
            else -> {
            }
        }
    }

    fun updateBLockColor() {
        mCrossBorderETFBlocks?.forEach {
            it.updateColor()
        }
    }

    /**
     * The note shows only when no account is opened and the stored flag is true, which is the
     * default when nothing was ever stored.
     */
    fun updateOpenAccountNode() {
        if (TradeHSBrokerManager.INSTANCE.isOpenAccount()) {
            mOpenAccountDivider?.visibility = View.GONE
            mOpenAccountLayout?.visibility = View.GONE
        } else if (!TPMmkvUtil.getBoolean(mShowOpenAccountNoteKey, true)) {
            mOpenAccountDivider?.visibility = View.GONE
            mOpenAccountLayout?.visibility = View.GONE
        } else {
            mOpenAccountDivider?.visibility = View.VISIBLE
            mOpenAccountLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Reports the tap, then opens a fixed video page through the Hippy scheme.
     */
    private fun jumpToTeach() {
        when (where) {
            21 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.cross_border_etf_info.click")
            41 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.cross_border_etf_info.click")
            else -> {
            }
        }
        val webPageBean: WebPageBean = WebPageBean().apply {
            p_key = "videoRelated"
            p_param = HashMap()
            p_param["news_id"] = "VD20241115175732a23ab5ae"
            p_param["__share_flag__"] = "1"
        }
        // The bean is serialized to JSON and encoded so it can sit in the info query parameter.
        val webPageBeanJson = RouterUtil.encode(webPageBean.toJson())
        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=$webPageBeanJson")
    }

    /**
     * Opens the in-app location path with fromHQETF set, then reports the tap for the current
     * market.
     */
    private fun jumpToMore() {
        val bundle = Bundle()
        bundle.putBoolean("fromHQETF", true)
        val yanBaoBean = RouterUtil.encode("{\"path\":\"hangqing/xuanji\"}")
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://GotoAppLocation?info=$yanBaoBean", bundle)
        when (where) {
            21 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.etf_more_click")
            41 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.etf_more_click")
            else -> {
            }
        }
    }

    /**
     * The cast assumes the view was built with an Activity context; for other where values the
     * broadcast carries no channel id.
     */
    private fun jumpToOpenAccount() {
        val activity = mContext as Activity
        val intent = Intent("broad_to_jump_trade")
        when (where) {
            21 -> {
                MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.cross_border_etf_open_account.click")
                GlobalChannelManager.putChannelIdExtra(intent, GlobalChannelManager.ChannelID.HQ_HK_CB_ETF)
            }
            41 -> {
                MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.cross_border_etf_open_account.click")
                GlobalChannelManager.putChannelIdExtra(intent, GlobalChannelManager.ChannelID.HQ_US_CB_ETF)
            }
            else -> {
            }
        }
        activity.sendBroadcast(intent)
    }

    /**
     * Writing false means later updateOpenAccountNode calls keep the note hidden.
     */
    private fun closeOpenAccountNote() {
        when (where) {
            21 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.cross_border_etf_open_account_note.close")
            41 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.cross_border_etf_open_account_note.close")
            else -> {
            }
        }
        mOpenAccountDivider?.visibility = View.GONE
        mOpenAccountLayout?.visibility = View.GONE
        TPMmkvUtil.putBoolean(mShowOpenAccountNoteKey, false)
    }

    /**
     * Passes the whole stock list with the tapped index so the detail page can open at that ETF.
     */
    private fun onCrossBorderETFClicked(index: Int) {
        when (where) {
            21 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_ganggu_tabye.cross_border_etf_block.click")
            41 -> MDMG.getBossReportComponent().reportEvent("hq.hangqing_meigu_tabye.cross_border_etf_block.click")
            else -> {
            }
        }
        val bundle = Bundle()
        bundle.putSerializable("simpledatalist", mCBETFStockDataList)
        bundle.putInt("current", index)
        RouterFactory.getInstance().jumpToSchemeWithCodes(mContext, "qqstock://StockDetail?", bundle, 102, 101)
    }

    /**
     * Returns early if initView has not run yet, since the blocks and dividers are still null
     * then.
     */
    override fun onCrossBorderETFCompleted(data: ArrayList<CNewStockData.CBETFStockData>?) {
        if (mCrossBorderETFBlocks == null) {
            return
        }
        val etfNum: Int = data?.size ?: 0
        if (data != null && etfNum > 0) {
            // 保存数据，供点击跳转详情页使用
            mCBETFStockDataList = ArrayList(etfNum)
            for (i in 0 until etfNum) {
                val cbetfStockData: CNewStockData.CBETFStockData = data[i]!!
                val baseStockData: BaseStockData = BaseStockData(
                    cbetfStockData.etfFundName,
                    cbetfStockData.etfCode,
                    cbetfStockData.etfStockType
                )
                mCBETFStockDataList!!.add(baseStockData)
            }
        }
        // Example: 5 items show blocks 0 to 2 and both dividers; 2 items show blocks 0 and 1 with
        // divider 0.
        val showNum: Int = minOf(etfNum, 3)
        for (i in 0 until showNum) {
            val block: CrossBorderETFBlock = mCrossBorderETFBlocks!![i]
            block.updateValues(data!![i])
            block.setVisibility(View.VISIBLE)
            if (i > 0) {
                mCrossBorderETFDividers!![i - 1].visibility = View.VISIBLE
            }
        }
        // With 2 items, block 2 is cleared and made invisible along with divider 1; an empty
        // result changes no block.
        if (etfNum < 3 && etfNum > 0) {
            // 少于 3 个，隐藏后面多余的
            for (i in etfNum until 3) {
                val block: CrossBorderETFBlock = mCrossBorderETFBlocks!![i]
                block.updateValues(null)
                block.setVisibility(View.INVISIBLE)
                mCrossBorderETFDividers!![i - 1].visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Failures leave every block showing its last values.
     */
    override fun onCrossBorderETFFailed(connErr: Int, reqErr: Int) {

    }
}
