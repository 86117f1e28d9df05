/*
 * Feeds a list with up to two ETF panels: the fund-flow module (cwjsg) and the fund-share module
 * (jjfe), each shown only when the response holds a non-empty list for it. requestData fetches
 * both plates, stores the response, rescales its numbers in place, sets the status and notifies
 * the IRequestNotify with the tab index. getCount and getItemViewType both read moduleJudger, so a
 * position maps to a module by skipping the modules whose data is absent. getView inflates or
 * reuses a holder per type and rebinds texts, charts and click handlers on every call. onDestroy
 * drops the listener and the data and cancels the pending request.
 */
package com.tencent.portfolio.stockdetails.fj.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.fj.data.fundflow.FjFundFlowResp
import com.tencent.portfolio.stockdetails.fj.view.fundflow.FjFundFlowCwjsgPanel
import com.tencent.portfolio.stockdetails.fj.view.fundflow.FjFundFlowJjfePanel
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.TPRadioButton
import java.util.Locale

/**
 * mRequestNotify is a var so onDestroy can null it, after which request callbacks no longer reach
 * the host.
 */
class FjFundFlowAdapter(val mContext: Context, var mRequestNotify: IRequestNotify?, val tabIndex: Int) : BaseAdapter() {

    /**
     * View types are 1-based and consecutive, so each type equals its judger's index in
     * moduleJudger plus one; VIEW_TYPE_MAX must equal the judger count, which getItemViewType
     * enforces.
     */
    companion object {
        private const val VIEW_TYPE_CWJSG = 1
        private const val VIEW_TYPE_JJFE = VIEW_TYPE_CWJSG + 1
        private const val VIEW_TYPE_MAX = VIEW_TYPE_JJFE
    }

    /**
     * Types missing from this map fall back to VIEW_TYPE_JJFE in getListViewItemType.
     */
    private val mListViewViewTypeMap = mapOf(VIEW_TYPE_CWJSG to 58, VIEW_TYPE_JJFE to 59)

    /**
     * Takes 0 while loading with no data, 1 after a success with data, 3 after a success without
     * data, and 2 after a failure when nothing was loaded before.
     */
    private var mAdapterStatus: Int = 0
    private var mFundFlowData: FjFundFlowResp? = null
    private var mRequest: TPAsyncCommonRequest? = null
    /**
     * Copy of the constructor's tabIndex that is passed back in every callback to mRequestNotify.
     */
    private var mTabIndex = tabIndex

    // 判断协议里是否有某个模块的数据
    private val moduleJudger = listOf(
        this::hasCwjsg,
        this::hasJjfe
    )

    /**
     * 将view type转换成list view item view type
     */
    fun getListViewItemType(position: Int): Int {
        // Example: with only jjfe data, position 0 yields type 2, which maps to 59.
        return mListViewViewTypeMap[getItemViewType(position)] ?: VIEW_TYPE_JJFE
    }

    fun status(): Int {
        return mAdapterStatus
    }

    fun hasData(): Boolean {
        // Checks the same two modules that moduleJudger counts, so it is true exactly when
        // getCount is above zero.
        return hasCwjsg() || hasJjfe()
    }

    override fun getCount(): Int {
        // Returns 0, 1 or 2 depending on how many modules have non-empty data.
        return moduleJudger.count { it.invoke() }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return when (getItemViewType(position)) {
            VIEW_TYPE_CWJSG -> getCwjsgView(position, convertView, parent)
            VIEW_TYPE_JJFE -> getJjfeView(position, convertView, parent)
            else -> convertView
        }
    }

    // 创建或复用资金流向模块的ui holder
    private fun getCwjsgView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: CwjsgViewHolder
        val rootView: View
        // The tag check keeps a recycled jjfe row from being bound as a cwjsg row; otherwise a
        // fresh layout is inflated and its holder stored in the tag.
        if (convertView != null && convertView.tag is CwjsgViewHolder) {
            rootView = convertView
            holder = convertView.tag as CwjsgViewHolder
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_etf_fundflow_share_layout, parent, false)
            holder = CwjsgViewHolder(
                rootView,
                rootView.findViewById(R.id.fundflow_share_tip_icon),
                rootView.findViewById(R.id.fundflow_share_update_desc_tv),
                rootView.findViewById(R.id.fundflow_share_update_date_tv),
                rootView.findViewById(R.id.fundflow_graph),
                rootView.findViewById(R.id.left_date_tv),
                rootView.findViewById(R.id.right_date_tv),
                rootView.findViewById(R.id.cwjsg_guide_layout)
            )
            rootView.tag = holder
        }
        // Binding runs for both new and reused rows, so every field and listener is overwritten on
        // each getView.
        initCwjsgView(position, holder)
        return rootView
    }

    // 资金流向模块的ui设置
    private fun initCwjsgView(position: Int, holder: CwjsgViewHolder) {
        holder.tipIconView.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_tip_icon_clicked")
            PureTextDialogBuilder.Builder(mContext, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr("ETF资金流向采用一级市场的申赎数据，这也是目前机构研究的关键数据。因为一级市场申赎参与者多为机构，他们对于股价趋势的判断更具代表性。ETF场外申购是指投资者用一篮子股票换取ETF基金份额。ETF净申购份额增加，代表有资金看好该ETF，通过场外申购的方式持有该ETF。净申购份额越多，看好程度越强烈，反之亦然。")
                .setCenterBtnStr("我知道了")
                .setCancelable(false)
                .setTitleStr("资金流向")
                .build().build().show()
        }

        mFundFlowData?.data?.cwjsgBean?.let {
            holder.descTv.text = it.desc ?: ""
        }

        mFundFlowData?.data?.cwjsgBean?.data?.let {
            if (it.isEmpty()) {
                return@let
            }

            // This row only exists when hasCwjsg is true, so the list is non-empty here. The last
            // entry gives the update date and the right axis label, and the first entry gives the
            // left axis label.
            holder.dateTv.text = it[it.size - 1].date + "更新"

            holder.leftDateTv.text = it[0].date
            holder.rightDateTv.text = it[it.size - 1].date
        }

        // The panel gets the bean even when it is null, leaving the null handling to the panel.
        holder.graphPanel.setCwjsgData(mFundFlowData?.data?.cwjsgBean)

        holder.etfGuideLayout.setOnClickListener {
            RouterFactory.getInstance()
                .jumpToScheme(mContext, "qqstock://SHY?info=${RouterUtil.encode("""{"p_showNav":true,"p_key":"com.tencent.shy.news_subject_zixuangu","p_url":"index?articleStyle=fullTeach&id=TN20221115142525846acc3c","p_title":""}""")}")
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_zjlx_toujiao_clicked")
        }
    }

    // 创建或复用基金份额模块的ui holder
    private fun getJjfeView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: JjfeViewHolder
        val rootView: View
        // Same reuse rule as the cwjsg row, keyed on JjfeViewHolder.
        if (convertView != null && convertView.tag is JjfeViewHolder) {
            rootView = convertView
            holder = convertView.tag as JjfeViewHolder
        } else {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.stockdetails_etf_fundflow_jjfe_layout, parent, false)
            holder = JjfeViewHolder(
                rootView,
                rootView.findViewById(R.id.divider_view),
                rootView.findViewById(R.id.fundflow_jjfe_tip_icon),
                rootView.findViewById(R.id.left_label_title_tv),
                rootView.findViewById(R.id.fundflow_jjfe_update_desc_tv),
                rootView.findViewById(R.id.fundflow_jjfe_update_date_tv),
                rootView.findViewById(R.id.fundflow_jjfe_graph),
                rootView.findViewById(R.id.left_date_tv),
                rootView.findViewById(R.id.right_date_tv),
                rootView.findViewById(R.id.jjfe_radio_button_layout),
                rootView.findViewById(R.id.guimo_radio_button_layout),
                rootView.findViewById(R.id.jjfe_radio_button),
                rootView.findViewById(R.id.guimo_radio_button)
            )
            rootView.tag = holder
        }
        initJjfeView(position, holder)
        return rootView
    }

    // 初始化基金份额模块，比如Tip文案、份额和规模走势图等
    private fun initJjfeView(position: Int, holder: JjfeViewHolder) {
        holder.tipIconView.setOnClickListener {
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_tip_icon_clicked")
            PureTextDialogBuilder.Builder(mContext, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                .setContentStr("场外基金净申购会导致ETF份额增加，反之亦然。ETF的规模=份额X收盘价，当收盘价不变时，规模会随着份额的增加而增大，反之亦然。ETF规模越大，流动性越好。当ETF所跟踪的指数处于相对低位，或投资者" +
                    "看好该指数时，投资者可能会通过场外申购的方式持有该ETF，导致ETF份额增加。份额增加越多，代表看好程度越强烈。")
                .setCenterBtnStr("我知道了")
                .setCancelable(false)
                .setTitleStr("份额和规模走势")
                .build().build().show()
        }
        mFundFlowData?.data?.jjfeBean?.let {
            holder.descTv.text = it.desc ?: ""
            it.data?.let { dataList ->
                if (dataList.isEmpty()) {
                    return@let
                }

                // Like the cwjsg row, the last entry supplies the update date and right label, and
                // the first entry supplies the left label.
                holder.dateTv.text = dataList[dataList.size - 1].date + "更新"

                holder.leftDateTv.text = dataList[0].date
                holder.rightDateTv.text = dataList[dataList.size - 1].date
            }
        }

        holder.graphPanel.setData(mFundFlowData?.data?.jjfeBean)

        // Switches the chart to graphType 0, labelled as fund shares. invalidate forces a redraw
        // because only a field was changed.
        holder.jjfeRadioLayout.setOnClickListener {
            holder.jjfeRatioButton.check(true)
            holder.guimoRadioBtn.check(false)

            holder.leftLabelTitleTv.text = "基金份额"
            holder.graphPanel.graphView.graphType = 0
            holder.graphPanel.graphView.invalidate()
        }
        // Switches the chart to graphType 1, labelled as fund size, and reports the click.
        holder.guimoRadioLayout.setOnClickListener {
            holder.jjfeRatioButton.check(false)
            holder.guimoRadioBtn.check(true)

            holder.leftLabelTitleTv.text = "基金规模"
            holder.graphPanel.graphView.graphType = 1
            holder.graphPanel.graphView.invalidate()
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_guimo_radiobtn_clicked")
        }
        // Position 0 is the jjfe row only when there is no cwjsg data, so the divider is hidden
        // when nothing sits above it.
        holder.dividerView.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    private fun initTouJiaoView(position: Int, holder: TouJiaoViewHolder) {
        holder.rootView.setOnClickListener {

        }
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        // getItem returns null, so the position serves as the only stable id.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if the constants and judgers go out of step, because the returned type is counted
        // from the judger index.
        if (VIEW_TYPE_MAX != moduleJudger.size) {
            throw RuntimeException("viewtype定义的常量个数要和judger数组的元素个数一致，并且顺序要对应上")
        }
        // Walks the judgers and stops on the (position+1)-th one that returns true; type ends one
        // past that judger's index. Example: with cwjsg absent and jjfe present, position 0 skips
        // judger 0, stops after judger 1 and returns 2 (VIEW_TYPE_JJFE).
        var count = position + 1
        var type = 0
        while (count > 0) {
            // viewtype计数时应该跳过逻辑判断为false的item type
            while (type < moduleJudger.size && !moduleJudger[type++].invoke()) { }
            count--
        }
        return type
    }

    private fun hasToujiao(): Boolean {
        return true
    }

    // 协议中是否有资金流向模块的数据
    private fun hasCwjsg(): Boolean {
        // Null anywhere along the chain counts as no data, just like an empty list.
        return mFundFlowData?.data?.cwjsgBean?.data?.isNotEmpty() ?: false
    }

    // 协议中是否有基金份额模块的数据
    private fun hasJjfe(): Boolean {
        return mFundFlowData?.data?.jjfeBean?.data?.isNotEmpty() ?: false
    }

    fun requestData(code: String) {
        // An empty code returns at once and sends no request.
        if (TextUtils.isEmpty(code)) {
            return
        }
        // Asks for both plates (jjfe and cwjsg) in one call and splices the code in with
        // String.format.
        val url = String.format(Locale.getDefault(), "${DomainManager.INSTANCE.getProxyServer()}/cgi/cgi-bin/fundflow/hspublic?code=%s&plate=jjfe,cwjsg", code)
        val requestStruct = TPReqBaseStruct(url)
        // The previous request object is cancelled and replaced, so mRequest always refers to the
        // latest call.
        mRequest?.cancelRequest()
        mRequest = TPAsyncCommonRequest()
        mRequest?.sendRequest(requestStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<FjFundFlowResp> {
            override fun commonRequestSuccess(data: FjFundFlowResp?, result: TPAsyncRequest.AsyncRequestStruct) {
                mFundFlowData = data
                // hasData is evaluated on the new response before rescaling; rescaling changes
                // only numbers, never list sizes.
                mAdapterStatus = if (hasData()) 1 else 3
                data?.data?.run {
                    // Units are converted before the host is notified, so any refresh reads the
                    // rescaled values.
                    preprocessFenEData(data)
                }

                mRequestNotify?.onRequestCode(mTabIndex)
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String, result: TPAsyncRequest.AsyncRequestStruct) {
                // A failure keeps already-loaded data and its status, and sets status 2 only when
                // nothing was loaded.
                if (null == mFundFlowData?.data) {
                    mAdapterStatus = 2
                }

                mRequestNotify?.onRequestResult(mTabIndex, connectionError, requestError)
            }
        })

        // Runs right after sending: with no data yet, the status returns to 0 for the loading
        // phase.
        if (null == mFundFlowData?.data) {
            mAdapterStatus = 0
        }
    }

    /**
     * 后台返回的基金份额/基金规模数值单位为元，是一个极大的数字。展示时单位是亿元，保留两位小数。
     * 前端根据后端数据和要展示的单位，在此方法中将单位转换为目标单位，并修改TNumber的有效位数
     */
    private fun preprocessFenEData(data: FjFundFlowResp?) {
        // Values are changed in place on the stored response, and any value whose isNormal is
        // false is left untouched. cwjsg afSharesChg is divided by 10000; for example, 25000
        // becomes 2.5 with rLength 2.
        data?.data?.cwjsgBean?.data?.let {cwjsgList ->
            for (item in cwjsgList) {
                item.afSharesChg?.let { shares ->
                    if (!shares.isNormal) {
                        return@let
                    }

                    shares.doubleValue /= 10000
                    shares.rLength = 2
                }
            }
        }

        // jjfe shares and fundSize are each divided by 100000000; for example, 250000000 becomes
        // 2.5 with rLength 2.
        data?.data?.jjfeBean?.data?.let { realFlowList ->
            for (item in realFlowList) {
                item.shares?.let { shares ->
                    if (!shares.isNormal) {
                        return@let
                    }

                    shares.doubleValue /= 100000000
                    shares.rLength = 2
                }

                item.fundSize?.let { fundSize ->
                    if (!fundSize.isNormal) {
                        return@let
                    }

                    fundSize.doubleValue /= 100000000
                    fundSize.rLength = 2
                }
            }
        }
    }

    /**
     * Clearing the data makes getCount return 0, and the status returns to 0.
     */
    fun onDestroy() {
        mRequestNotify = null
        mFundFlowData = null
        mAdapterStatus = 0
        cancelRequest()
    }

    /**
     * Cancels the current request without touching the stored data or status.
     */
    fun cancelRequest() {
        mRequest?.cancelRequest()
    }

    private data class TouJiaoViewHolder(
        val rootView: View
    )

    /**
     * Holds the cwjsg row's views so a recycled row skips findViewById; it is stored as the row's
     * tag.
     */
    private data class CwjsgViewHolder(
        val rootView: View,
        val tipIconView: IconfontTextView,
        val descTv: DesignSpecificationTextView,
        val dateTv: DesignSpecificationTextView,
        val graphPanel: FjFundFlowCwjsgPanel,
        val leftDateTv: DesignSpecificationTextView,
        val rightDateTv: DesignSpecificationTextView,
        val etfGuideLayout: ViewGroup
    )

    /**
     * Holds the jjfe row's views, including both radio layouts and buttons that toggle the chart
     * type.
     */
    private data class JjfeViewHolder(
        val rootView: View,
        val dividerView: View,
        val tipIconView: IconfontTextView,
        val leftLabelTitleTv: DesignSpecificationTextView,
        val descTv: DesignSpecificationTextView,
        val dateTv: DesignSpecificationTextView,
        val graphPanel: FjFundFlowJjfePanel,
        val leftDateTv: DesignSpecificationTextView,
        val rightDateTv: DesignSpecificationTextView,
        val jjfeRadioLayout: ViewGroup,
        val guimoRadioLayout: ViewGroup,
        val jjfeRatioButton: TPRadioButton,
        val guimoRadioBtn: TPRadioButton
    )
}
