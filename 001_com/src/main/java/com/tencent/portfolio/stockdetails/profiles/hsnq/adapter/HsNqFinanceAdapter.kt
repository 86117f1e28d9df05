/*
 * Shows a stock's finance statements as a single adapter row, loading the data through
 * CPortfolioFinanceCallCenter with this adapter as the callback delegate. requestData stores the
 * stock and starts a request. The success and failure callbacks store the list, set adapterStatus
 * and report back to the IRequestNotify owner with tabIndex. getView builds one section per
 * FinanceListItem that has entries, with a divider between sections and one title/value row per
 * entry. Tapping a section opens HSFinanceDetailActivity, which needs requestData to have set the
 * stock first.
 */
package com.tencent.portfolio.stockdetails.profiles.hsnq.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.finance.FinanceListItem
import com.tencent.portfolio.stockdetails.finance.detail.HSFinanceDetailActivity
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter

/**
 * tabIndex is passed back in every IRequestNotify call so the owner can tell which tab answered;
 * context must be an Activity when a section is tapped.
 */
internal class HsNqFinanceAdapter(
    private val context: Context,
    private val adapter: IRequestNotify?, private val tabIndex: Int
) : BaseAdapter(), CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate {
    // 0: loading, 1: loaded with data, 2: failed without data, 3: loaded without data
    var adapterStatus = 0
    /**
     * Null until the first success; each success replaces it, even with null or an empty list,
     * while a failure leaves it unchanged.
     */
    private var financeData: ArrayList<FinanceListItem>? = null
    /**
     * Set only by requestData; openFinanceDetail does nothing while it is null.
     */
    private var mBaseStockData: BaseStockData? = null
    /**
     * Belongs to this adapter alone, so cancelAll drops only this adapter's pending requests.
     */
    private val callCenter = CPortfolioFinanceCallCenter()

    fun requestData(stockData: BaseStockData) {
        mBaseStockData = stockData
        // Cancels first so a late answer for an earlier stock cannot overwrite the new request's
        // result.
        callCenter.cancelAll()
        // On a refresh with data already present, the status stays as it was, so old data keeps
        // showing instead of the loading state.
        if (!hasFinanceData()) {
            adapterStatus = 0
        }
        // A negative return means no request went out and no delegate callback will follow, so the
        // status is set here and the owner gets -1 for both error codes; with cached data the
        // status becomes 1, otherwise 2.
        if (callCenter.requestFinance(mBaseStockData?.stockCodeStr, this) < 0) {
            adapterStatus = if (hasFinanceData()) 1 else 2
            adapter?.onRequestResult(tabIndex, -1, -1)
        }
    }

    fun cancelRequest() {
        callCenter.cancelAll()
    }

    fun onDestroy() {
        cancelRequest()
    }

    fun onThemeUpdate() {}
    /**
     * True only for a non-null, non-empty list.
     */
    fun hasFinanceData(): Boolean {
        return !(financeData == null || financeData!!.isEmpty())
    }

    /**
     * The whole finance block is one row, so getItem returns the full list whatever the position.
     */
    override fun getCount(): Int {
        return 1
    }

    override fun getItem(position: Int): ArrayList<FinanceListItem>? {
        return financeData
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is ignored; a fresh layout is inflated on every call, so bindView always starts
     * from a new container.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.stockdetails_hs_nq_finance, parent, false) as LinearLayout
        bindView(rootView, parent)
        return rootView
    }

    /**
     * With no data, the inflated layout is returned unchanged.
     */
    private fun bindView(rootView: LinearLayout, parent: ViewGroup?) {
        if (financeData != null && financeData!!.size > 0) {
            rootView.removeAllViews()
            val size = financeData!!.size
            // Counts only the sections actually added, unlike i, so skipped items never produce a
            // divider; with item 0 empty and items 1 and 2 filled, one divider goes between 1 and
            // 2.
            var content_index = 0
            for (i in 0 until size) {
                val financeListItem = financeData!![i]
                if (financeListItem.listContent == null || financeListItem.listContent.isEmpty()) {
                    continue
                }
                val sectionView = createSectionView(parent)
                // The section index is i, not content_index, so a click maps to the item's
                // position in financeData; if item 0 is skipped, the first visible section opens
                // as section 1.
                bindSectionView(sectionView, financeListItem, i)
                // 需要添加divider
                if (content_index > 0) {
                    val dividerView = View(context)
                    dividerView.setBackgroundColor(
                        SkinResourcesUtils.getColor(R.color.tp_color_background)
                    )
                    // The divider height is 6 dp converted to pixels through JarEnv.dip2pix.
                    rootView.addView(
                        dividerView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            JarEnv.dip2pix(6.0f)
                        )
                    )
                }
                rootView.addView(sectionView.rootView)
                ++content_index
            }
        }
    }

    /**
     * Inflates with parent only for layout params, without attaching, then fills the holder's
     * lateinit fields from the section layout's ids.
     */
    private fun createSectionView(parent: ViewGroup?): FinanceSectionView {
        val sectionLayout = LayoutInflater.from(context)
            .inflate(R.layout.stockdetails_hs_nq_finance_section, parent, false)
        val sectionView = FinanceSectionView()
        sectionView.rootView = sectionLayout
        sectionView.titleTv =
            sectionLayout.findViewById<View>(R.id.finance_section_title_tv) as DesignSpecificationTextView
        sectionView.desp =
            sectionLayout.findViewById<View>(R.id.finance_section_date_tv) as DesignSpecificationTextView
        sectionView.moreLayout = sectionLayout.findViewById(R.id.finance_section_more_layout)
        sectionView.contentLayout =
            sectionLayout.findViewById<View>(R.id.finance_section_content_layout) as LinearLayout
        return sectionView
    }

    private fun bindSectionView(
        sectionView: FinanceSectionView, financeListItem: FinanceListItem,
        sectionIndex: Int
    ) {
        sectionView.titleTv.text = financeListItem.titleName
        sectionView.desp.text = financeListItem.titleContent
        // The listener is on the whole section root and captures this section's index.
        sectionView.rootView.setOnClickListener { openFinanceDetail(sectionIndex) }
        sectionView.contentLayout.removeAllViews()
        // 添加文字
        val childItems = financeListItem.listContent.size
        if (financeListItem.listContent != null && financeListItem.listContent.isNotEmpty()) {
            // One row per entry, with contentName on the left and contentDetail on the right.
            for (i in 0 until childItems) {
                var rightContent: String? = null
                val leftContent = financeListItem.listContent[i].contentName
                rightContent = financeListItem.listContent[i].contentDetail
                val textLayout = createFinanceSingleLineItemLayout(leftContent, rightContent)
                sectionView.contentLayout.addView(textLayout)
            }
        }
    }

    /**
     * Maps sections 0, 1 and 2 to request types 769, 770 and 771 and a matching report event; any
     * other section returns without opening anything.
     */
    private fun openFinanceDetail(section: Int) {
        if (mBaseStockData == null) {
            return
        }
        var mRequestType = 769
        if (section == 0) { // 利润表，进入利润表详情页面
            mRequestType = 769
            MDMG.getBossReportComponent().reportEvent(
                "hq.HS.profit_statement", "stockid",
                mBaseStockData!!.stockCodeStr
            )
        } else if (section == 1) { // 资产负债表，进入资产负债表详情页面
            mRequestType = 770
            MDMG.getBossReportComponent().reportEvent(
                "hq.HS.balance_sheet", "stockid",
                mBaseStockData!!.stockCodeStr
            )
        } else if (section == 2) { // 现金流量表，进入现金流量表详情页面
            mRequestType = 771
            MDMG.getBossReportComponent().reportEvent(
                "hq.HS.cash_flow_statement", "stockid",
                mBaseStockData!!.stockCodeStr
            )
        } else {
            return
        }
        // The extras carry the request type and the stock identity; both code strings come from
        // mStockCode.toString, called with different arguments.
        val financeDetailIntent = Intent(context, HSFinanceDetailActivity::class.java)
        financeDetailIntent.putExtra("financeType", mRequestType)
        financeDetailIntent.putExtra(
            "financeStockCode",
            mBaseStockData!!.mStockCode.toString(12)
        )
        financeDetailIntent.putExtra(
            "financeStockType",
            "sh"
        )
        financeDetailIntent.putExtra(
            "financeStockName",
            mBaseStockData!!.mStockName
        )
        financeDetailIntent.putExtra(
            "financeStockCodeSymbol",
            mBaseStockData!!.mStockCode.toString(6)
        )
        // The cast to Activity for the slide-in transition requires the constructor's context to
        // be an Activity.
        context.startActivity(financeDetailIntent)
        (context as Activity).overridePendingTransition(
            R.anim.foundation_move_in_from_right,
            R.anim.foundation_move_out_of_left
        )
    }

    /**
     * The row is a full-width RelativeLayout, with the title at the start and the value pinned to
     * the end, both centred vertically.
     */
    private fun createFinanceSingleLineItemLayout(
        leftContent: String,
        rightContent: String?
    ): RelativeLayout {
        val financeItemLayout = RelativeLayout(context)
        financeItemLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val financeItemLeftTextLayout = createFinanceTitleText(context, leftContent)
        financeItemLayout.addView(financeItemLeftTextLayout)
        val financeItemRightTextLayout = createFinanceContentText(context, rightContent)
        financeItemLayout.addView(financeItemRightTextLayout)
        return financeItemLayout
    }

    private fun createFinanceTitleText(context: Context, contentText: String): TextView {
        val leftLP = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Uses the margin constants of HsNqProfilesAdapter for the title text.
        leftLP.leftMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_START
        leftLP.rightMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_END
        leftLP.topMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        leftLP.bottomMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        leftLP.addRule(RelativeLayout.CENTER_VERTICAL)
        val titleTV = TextView(context)
        titleTV.text = contentText
        titleTV.textSize = 14.0f
        titleTV.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        titleTV.gravity = Gravity.START
        titleTV.layoutParams = leftLP
        return titleTV
    }

    private fun createFinanceContentText(context: Context, content: String?): TextView {
        val leftLP = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        leftLP.leftMargin = 0
        leftLP.rightMargin = 0
        leftLP.topMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        leftLP.bottomMargin = HsNqProfilesAdapter.COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        leftLP.addRule(RelativeLayout.CENTER_VERTICAL)
        // ALIGN_PARENT_END keeps the value at the trailing edge whatever the title's width.
        leftLP.addRule(RelativeLayout.ALIGN_PARENT_END)
        // Null, empty, or the literal text "null" is shown as "--".
        val tempContent = if (TextUtils.isEmpty(content) || content == "null") {
            "--"
        } else {
            content
        }
        val titleTV = TextView(context)
        titleTV.text = tempContent
        titleTV.textSize = 14.0f
        titleTV.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        titleTV.gravity = Gravity.END
        titleTV.layoutParams = leftLP
        return titleTV
    }

    /**
     * Sets status 3 for a null or empty result, otherwise 1, and then notifies the owner through
     * onRequestCode, whereas failures go through onRequestResult.
     */
    override fun onRequestSuccess(
        stockCode: String?,
        data: ArrayList<FinanceListItem>?
    ) {
        financeData = data
        adapterStatus =
            if (financeData == null || financeData!!.isEmpty()) 3 else 1
        adapter?.onRequestCode(tabIndex)
    }

    /**
     * The old financeData is kept, so the status stays 1 when earlier data exists and becomes 2
     * only when there is none.
     */
    override fun onRequestFailed(stockCode: String?, connectionError: Int, requestError: Int) {
        adapterStatus =
            if (financeData == null || financeData!!.isEmpty()) 2 else 1
        adapter?.onRequestResult(tabIndex, connectionError, requestError)
    }

    /**
     * Holds the views of one inflated section; createSectionView fills all fields before
     * bindSectionView reads them.
     */
    internal class FinanceSectionView {
        lateinit var rootView: View
        lateinit var titleTv: DesignSpecificationTextView
        lateinit var desp: DesignSpecificationTextView
        lateinit var moreLayout: View
        lateinit var contentLayout: LinearLayout
    }
}
