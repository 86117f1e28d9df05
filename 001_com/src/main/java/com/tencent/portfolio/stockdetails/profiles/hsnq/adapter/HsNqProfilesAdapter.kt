/*
 * Fetches a company profile for one stock from the quote server and renders it as a single list
 * row with up to three sections: basic company information, share structure and dividend history.
 * requestHsProfiles sends the request, stores the response in profileData, updates adapterStatus
 * and tells the IRequestNotify listener, which is expected to refresh the list. getView then
 * inflates or reuses the row layout and bindViewHolder rebuilds each section's child rows from
 * profileData, hiding any section whose data is absent. Section rows are built in code rather than
 * XML, so each bind clears its content container before adding rows again.
 */
package com.tencent.portfolio.stockdetails.profiles.hsnq.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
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
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.profiles.hsnq.NqTop10HolderActivity
import com.tencent.portfolio.stockdetails.profiles.hsnq.model.HsNqProfileResp

/**
 * Serves exactly one row. The listener is told about request outcomes together with tabIndex, so a
 * single listener can tell several tabs apart.
 */
class HsNqProfilesAdapter(
        private val context: Context, private val adapter: IRequestNotify?,
        private val tabIndex: Int
) : BaseAdapter() {
    /**
     * Caches the views of the inflated profile layout so a recycled convertView skips the
     * findViewById lookups. It is stored as the root view's tag.
     */
    class ViewHolder {
        // 公司概况
        lateinit var rootLayout: View
        /**
         * Section container; its visibility hides or shows the whole basic-info block.
         */
        lateinit var baseInfoRootLayout: ViewGroup
        /**
         * Receives the code-built title/content rows for basic info.
         */
        lateinit var baseInfoContentLayout: ViewGroup

        // 股本结构
        lateinit var shareStructGap: View
        /**
         * Clicking anywhere in this container opens the top-10 holder screen.
         */
        lateinit var shareStructRootLayout: ViewGroup
        lateinit var shareStructDateTv: DesignSpecificationTextView
        lateinit var shareStructMoreLayout: View
        lateinit var shareStructContentLayout: ViewGroup

        // 分红
        lateinit var dividentGap: View
        lateinit var dividentRootLayout: ViewGroup
        lateinit var dividentContentLayout: ViewGroup
    }

    /**
     * One request object is reused for every call, so cancelling it drops whatever request is
     * still in flight.
     */
    private var mRequest = TPAsyncCommonRequest()
    /**
     * Set to 0 before a first result, 1 when data is present, 2 when a request failed with no
     * earlier data, and 3 when a request succeeded but carried no profile data.
     */
    var adapterStatus = 0
    /**
     * Written by the success callback and read during binding; keeping an old value lets
     * previously loaded content survive a failed refresh.
     */
    var profileData: HsNqProfileResp? = null
    /**
     * Remembered from the last request; binding uses its code string to decide whether to add the
     * "nq" transfer rows, and it is passed on to the holder screen.
     */
    private var mBaseStockData: BaseStockData? = null

    fun requestHsProfiles(stockData: BaseStockData) {
        mBaseStockData = stockData
        // The symbol is the stock code's toString(12) result, appended to the query string without
        // encoding.
        val symbol = stockData.mStockCode.toString(12)
        var url = DomainManager.INSTANCE.getHangqingServer()
        url += "/stock/corp/Basicinfo/getBasicinfo?symbol="
        url += symbol
        val reqBaseStruct = TPReqBaseStruct(url)
        // Cancelling first stops an older response from arriving after this one and overwriting
        // profileData.
        mRequest.cancelRequest()
        // Status drops back to 0 only when nothing is loaded yet, so content already on screen
        // stays in place while the refresh runs.
        if (!hasProfileData()) adapterStatus = 0
        mRequest.sendRequest(reqBaseStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HsNqProfileResp?> {
            override fun commonRequestSuccess(data: HsNqProfileResp?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // The response is stored even when it has no profile data, which is why the check
                // below goes through hasProfileData instead of a null test.
                profileData = data
                if (hasProfileData()) {
                    adapterStatus = 1
                    adapter?.onRequestCode(tabIndex)
                } else {
                    adapterStatus = 3
                    adapter?.onRequestCode(tabIndex)
                }
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // A failure keeps status 1 when earlier data exists, so the list keeps showing it;
                // the listener still gets the error codes either way.
                if (!hasProfileData()) adapterStatus = 2 else adapterStatus = 1
                adapter?.onRequestResult(tabIndex, connectionError, requestError)
            }
        })
    }

    fun cancelRequest() {
        mRequest.cancelRequest()
    }

    fun onDestroy() {
        cancelRequest()
    }

    /**
     * Every position returns the same response object, because getCount always reports one row.
     */
    override fun getItem(position: Int): Any? {
        return profileData
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        // The tag check guards against a convertView that was not created here; such a view is
        // ignored and a fresh layout is inflated.
        if (convertView != null && convertView.getTag() is ViewHolder) {
            viewHolder = convertView.getTag() as ViewHolder
        } else {
            val rootLayout: View = LayoutInflater.from(context)
                    .inflate(R.layout.stockdetails_hs_nq_profiles, parent, false)
            viewHolder = ViewHolder()
            viewHolder.rootLayout = rootLayout
            viewHolder.baseInfoRootLayout = rootLayout.findViewById(R.id.company_basic_info_root_layout)
            viewHolder.baseInfoContentLayout = rootLayout.findViewById(R.id.company_basic_info_content_layout)
            viewHolder.shareStructGap = rootLayout.findViewById<View>(R.id.share_struct_top_gap)
            viewHolder.shareStructRootLayout = rootLayout.findViewById(R.id.share_struct_root_layout)
            viewHolder.shareStructDateTv = rootLayout.findViewById(R.id.share_struct_date_tv)
            viewHolder.shareStructMoreLayout = rootLayout.findViewById(R.id.share_struct_more_layout)
            viewHolder.shareStructContentLayout = rootLayout.findViewById(R.id.share_struct_content_layout)
            viewHolder.dividentGap = rootLayout.findViewById<View>(R.id.share_struct_top_gap)
            viewHolder.dividentRootLayout = rootLayout.findViewById(R.id.dividend_root_layout)
            viewHolder.dividentContentLayout = rootLayout.findViewById(R.id.dividend_content_layout)
            rootLayout.setTag(viewHolder)
        }
        bindViewHolder(viewHolder)
        return viewHolder.rootLayout
    }

    override fun getItemViewType(position: Int): Int {
        // Returns one of two view-type values, chosen by whether profile data is present.
        return if (hasProfileData()) 8 else 2
    }

    fun onThemeUpdate() {}
    /**
     * Each section is bound only when the response reports it, and hidden otherwise; the bind
     * methods also hide their section if the data turns out null.
     */
    private fun bindViewHolder(viewHolder: ViewHolder) {
        if (hasBasicInfo()) bindBasicInfoLayout(viewHolder) else viewHolder.baseInfoRootLayout.setVisibility(View.GONE)
        if (hasShareStructInfo()) bindShareStructLayout(viewHolder) else viewHolder.shareStructRootLayout.setVisibility(View.GONE)
        if (hasDividentInfo()) bindDividentLayout(viewHolder) else viewHolder.dividentRootLayout.setVisibility(View.GONE)
    }

    private fun bindBasicInfoLayout(viewHolder: ViewHolder) {
        profileData?.data?.jianjie?.apply {
            // Rows are cleared before being re-added because a recycled view still holds the rows
            // from its last bind.
            viewHolder.baseInfoContentLayout.removeAllViews()
            viewHolder.baseInfoContentLayout.addView(createCompanySingleLineItemLayout("公司名称",
                    compname))
            viewHolder.baseInfoContentLayout.addView(createCompanySingleLineItemLayout("经营范围",
                    bizscope))
            viewHolder.baseInfoContentLayout.addView(createCompanySingleLineItemLayout("主营业务",
                    majopribiz))
            viewHolder.baseInfoContentLayout.addView(createCompanySingleLineItemLayout("成立日期",
                    founddate))
            viewHolder.baseInfoContentLayout.addView(createCompanySingleLineItemLayout("上市日期",
                    listdate))
            viewHolder.baseInfoRootLayout.setVisibility(View.VISIBLE)
            // 转让信息
            mBaseStockData?.takeIf { data -> !TextUtils.isEmpty(data.getStockCodeStr()) }?.apply {
                if (getStockCodeStr().startsWith("nq")) {
                    viewHolder.baseInfoContentLayout.addView(
                            createCompanySingleLineItemLayout("转让方式",
                                    tranmodStr(tranmod)))
                    viewHolder.baseInfoContentLayout.addView(
                            createCompanySingleLineItemLayout("做市起始日",
                                    begmmdate))
                    viewHolder.baseInfoContentLayout.addView(
                            createCompanySingleLineItemLayout("做市商",
                                    if (TextUtils.isEmpty(markmarkers)) "--" else markmarkers))
                }
            }
        } ?: viewHolder.baseInfoRootLayout.setVisibility(View.GONE)
    }

    /**
     * Maps the transfer-mode code to its label, for example "2" to "做市转让". Null or any code
     * outside "1" to "4" falls through to "未知".
     */
    private fun tranmodStr(tranmod: String?): String {
        if (tranmod != null) {
            when (tranmod) {
                "1" -> return "协议转让"
                "2" -> return "做市转让"
                "3" -> return "集合竞价交易"
                "4" -> return "连续竞价"
            }
        }
        return "未知"
    }

    private fun bindShareStructLayout(viewHolder: ViewHolder) {
        profileData?.data?.also { data ->
            data.sharestruct?.apply {
                // Both an empty date and the literal string "null" display as "--".
                viewHolder.shareStructDateTv.text = if (TextUtils.isEmpty(date)
                        || "null" == date) "--" else date
                viewHolder.shareStructRootLayout.setOnClickListener { // 监听
                    val param: TPActivityHelper.StartActivityParam = TPActivityHelper.StartActivityParam()
                    // The cast requires the adapter's context to be an Activity; any other context
                    // throws when the row is clicked, not when it is bound.
                    param.mFromActivity = context as Activity
                    param.mToActivityClass = NqTop10HolderActivity::class.java
                    param.mEnterAnim = 102
                    param.mExitAnim = 101
                    val bundle = Bundle()
                    // The whole share-structure object travels to the next screen as a
                    // Serializable, along with the stock code, which may be null.
                    bundle.putSerializable("share_struct", data.sharestruct)
                    bundle.putString("stockcode", mBaseStockData?.getStockCodeStr())
                    param.mBundle = bundle
                    // The click is reported before the screen is opened, so the event is logged
                    // even if the navigation fails.
                    MDMG.getBossReportComponent()
                            .reportEvent("hq.gegu_xiangqingye.brief" + ".shareholder_i_click")
                    TPActivityHelper.showActivity(param)
                }
                // Cleared for the same recycling reason as the basic-info rows; the four rows are
                // always added, and missing values show as "--".
                viewHolder.shareStructContentLayout.removeAllViews()
                viewHolder.shareStructContentLayout.addView(createShareStructSingleLineItemLayout(
                        "总股本", totalshare))
                viewHolder.shareStructContentLayout.addView(createShareStructSingleLineItemLayout(
                        "流通股", circskamt))
                viewHolder.shareStructContentLayout.addView(createShareStructSingleLineItemLayout(
                        "流通A股", circaamt))
                viewHolder.shareStructContentLayout.addView(createShareStructSingleLineItemLayout(
                        "优先股", preferskamt))
                viewHolder.shareStructRootLayout.setVisibility(View.VISIBLE)
                // The gap above this section appears only when the basic-info section above it is
                // also present.
                viewHolder.shareStructGap.setVisibility(if (hasBasicInfo()) View.VISIBLE else View.GONE)
            } ?: viewHolder.shareStructRootLayout.setVisibility(View.GONE)
        } ?: viewHolder.shareStructRootLayout.setVisibility(View.GONE)
    }

    private fun bindDividentLayout(viewHolder: ViewHolder) {
        profileData?.data?.also { data ->
            data.divident?.apply {
                // An empty dividend list hides the section, just as a null list does.
                if (isEmpty().not()) {
                    viewHolder.dividentContentLayout.removeAllViews()
                    // Each dividend item becomes one row of plan date, formatted plan text and
                    // ex-rights date, in list order.
                    forEach {
                        viewHolder.dividentContentLayout.addView(
                                createDividendSingleLineItemLayout(it.date,
                                        formatDividendContentTxt(it), it.xdrdate))
                    }
                    viewHolder.dividentRootLayout.setVisibility(View.VISIBLE)
                    // The gap appears when either section above is present.
                    viewHolder.dividentGap.setVisibility(if (hasBasicInfo() || hasShareStructInfo()) View.VISIBLE else View.GONE)
                } else {
                    viewHolder.dividentRootLayout.setVisibility(View.GONE)
                }
            } ?: kotlin.run { viewHolder.dividentRootLayout.setVisibility(View.GONE) }
        } ?: viewHolder.dividentRootLayout.setVisibility(View.GONE)
    }

    // "10派x~y送x转x赠x"
    private fun formatDividendContentTxt(item: HsNqProfileResp.DividentItem): String {
        // Builds the text by appending parts to "10". For each ratio, a value counts only when it
        // is non-null, isNormal is true and its magnitude is above EPS.
        val builder = StringBuilder("10")
        val max = item.pretaxcashmaxdvcny
        val min = item.pretaxcashmindvcny
        // When both cash bounds count, a range is shown as min then max. For example, bounds
        // printing as 1.5 and 2 give "10派1.5~2"; if only one counts, only that one is shown.
        if (max != null && max.isNormal && Math.abs(max.doubleValue) > EPS && min != null && min.isNormal && Math.abs(
                        min.doubleValue) > EPS) {
            builder.append("派" + item.pretaxcashmindvcny + "~" + item.pretaxcashmaxdvcny)
        } else if (min != null && min.isNormal && Math.abs(min.doubleValue) > EPS) {
            builder.append("派" + item.pretaxcashmindvcny)
        } else if (max != null && max.isNormal && Math.abs(max.doubleValue) > EPS) {
            builder.append("派" + item.pretaxcashmaxdvcny)
        }
        // Bonus, transfer and gift ratios are appended in that fixed order. For example, a cash
        // value 2 plus a bonus ratio 3 gives "10派2送3".
        item.probonusrt?.apply {
            if (isNormal && Math.abs(this.doubleValue) > EPS) {
                builder.append("送" + item.probonusrt)
            }
        }
        item.tranaddrt?.apply {
            if (isNormal && Math.abs(this.doubleValue) > EPS) {
                builder.append("转" + item.tranaddrt)
            }
        }
        item.bonusrt?.apply {
            if (isNormal && Math.abs(this.doubleValue) > EPS) {
                builder.append("赠" + item.bonusrt)
            }
        }
        // When no part qualified, the text becomes "10--" so the cell never shows a bare "10".
        if (builder.toString() == "10") {
            builder.append("--")
        }
        return builder.toString()
    }

    /**
     * Horizontal row: a fixed-width grey title followed by darker content that wraps beside it.
     */
    private fun createCompanySingleLineItemLayout(titleText: String?,
            contentText: String?): LinearLayout {
        val lineLayout = LinearLayout(context)
        lineLayout.setOrientation(LinearLayout.HORIZONTAL)
        lineLayout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        lineLayout.addView(createCompanyProfileTitleText(context, titleText))
        lineLayout.addView(createCompanyProfileContentText(context, contentText))
        return lineLayout
    }

    private fun createCompanyProfileTitleText(context: Context?,
            contentText: String?): TextView {
        // The 72dp title width keeps every content column aligned, whatever the length of each
        // label.
        val layoutParams = LinearLayout.LayoutParams(JarEnv.dip2pix(72f), ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP
        layoutParams.leftMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_START
        layoutParams.rightMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_END
        layoutParams.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        layoutParams.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        val textView = TextView(context)
        textView.setText(contentText)
        textView.setTextSize(COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat())
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        textView.setGravity(Gravity.START)
        textView.setLayoutParams(layoutParams)
        return textView
    }

    private fun createCompanyProfileContentText(context: Context?,
            content: String?): TextView {
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        layoutParams.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        // Null, empty or the literal "null" all display as "--".
        val contentText = if (TextUtils.isEmpty(content) || "null" == content) "--" else content
        val textView = TextView(context)
        textView.setText(contentText)
        textView.setTextSize(COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat())
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        textView.setGravity(Gravity.START)
        textView.setLayoutParams(layoutParams)
        return textView
    }

    /**
     * A RelativeLayout is used so the title sits at the start and the value is pinned to the end
     * on the same line, both centred vertically.
     */
    private fun createShareStructSingleLineItemLayout(titleText: String?,
            contentText: String?): RelativeLayout {
        val lineLayout = RelativeLayout(context)
        lineLayout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        lineLayout.addView(createShareStructProfileTitleText(context, titleText))
        lineLayout.addView(createShareStructProfileContentText(context, contentText))
        return lineLayout
    }

    private fun createShareStructProfileTitleText(context: Context?,
            contentText: String?): TextView {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_START
        layoutParams.rightMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_END
        layoutParams.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        layoutParams.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        val textView = TextView(context)
        textView.setText(contentText)
        textView.setTextSize(COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat())
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
        textView.setGravity(Gravity.START)
        textView.setLayoutParams(layoutParams)
        return textView
    }

    private fun createShareStructProfileContentText(context: Context?,
            content: String?): TextView {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_TOP
        layoutParams.bottomMargin = COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // Aligning to the parent end pushes the value to the right edge however short the title
        // is.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        val contentText = if (TextUtils.isEmpty(content) || "null" == content) "--" else content
        val textView = TextView(context)
        textView.setText(contentText)
        textView.setTextSize(COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat())
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        textView.setGravity(Gravity.END)
        textView.setLayoutParams(layoutParams)
        return textView
    }

    /**
     * Three weighted cells share the row width.
     */
    private fun createDividendSingleLineItemLayout(titleText: String?, contentText: String?,
            xdrDateText: String?): LinearLayout {
        val lineLayout = LinearLayout(context)
        lineLayout.setOrientation(LinearLayout.HORIZONTAL)
        lineLayout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        lineLayout.addView(createDividendDateText(context, titleText))
        lineLayout.addView(createDividendContentText(context, contentText))
        lineLayout.addView(createDividendXdrDateText(context, xdrDateText))
        return lineLayout
    }

    private fun createDividendDateText(context: Context?, contentText: String?): TextView {
        // Weights 3, 5 and 3 split the row in the ratio 3:5:3. For example, a 330px row gives 90px
        // date, 150px content and 90px ex-rights date.
        return createDividendProfileContentText(context, contentText, 3f, true)
    }

    private fun createDividendContentText(context: Context?, contentText: String?): TextView {
        return createDividendProfileContentText(context, contentText, 5f, true)
    }

    private fun createDividendXdrDateText(context: Context?, contentText: String?): TextView {
        return createDividendProfileContentText(context, contentText, 3f, false)
    }

    private fun createDividendProfileContentText(context: Context?,
            content: String?, layoutWeight: Float, left: Boolean): TextView {
        var contentText = if (TextUtils.isEmpty(content) || "null" == content) "--" else content
        // Zero width lets the weight alone decide each cell's share of the row.
        val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = JarEnv.dip2pix(4f)
        layoutParams.bottomMargin = JarEnv.dip2pix(4f)
        layoutParams.weight = layoutWeight
        val textView = TextView(context)
        textView.setText(contentText)
        textView.setTextSize(COMPANY_BASIC_INFO_TEXT_SIZE_SP.toFloat())
        // Single line with an end ellipsis keeps every dividend row the same height when the text
        // is too long for its cell.
        textView.setMaxLines(1)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
        // The date and content cells are start-aligned; the ex-rights date cell is end-aligned.
        textView.setGravity(if (left) Gravity.START else Gravity.END)
        textView.setLayoutParams(layoutParams)
        return textView
    }

    /**
     * Delegates to the response and reports false while no response has been stored.
     */
    fun hasProfileData(): Boolean {
        return profileData?.hasProfileData() ?: false
    }

    private fun hasBasicInfo(): Boolean {
        return profileData?.hasBasicInfo() ?: false
    }

    private fun hasShareStructInfo(): Boolean {
        return profileData?.hasShareStructInfo() ?: false
    }

    private fun hasDividentInfo(): Boolean {
        return profileData?.hasDividentInfo() ?: false
    }

    /**
     * The pixel values are converted from dp once, when the class is first loaded, and every
     * code-built row uses them.
     */
    companion object {
        val COMPANY_BASIC_INFO_TITLE_MARGIN_TOP = JarEnv.dip2pix(8f)
        val COMPANY_BASIC_INFO_TITLE_MARGIN_BOTTOM = JarEnv.dip2pix(0f)
        val COMPANY_BASIC_INFO_TITLE_MARGIN_START = JarEnv.dip2pix(0f)
        val COMPANY_BASIC_INFO_TITLE_MARGIN_END = JarEnv.dip2pix(10f)
        const val COMPANY_BASIC_INFO_TEXT_SIZE_SP = 14
        /**
         * Ratios whose magnitude is at or below this threshold count as zero and are left out of
         * the dividend text.
         */
        const val EPS = 1e-6
    }
}
