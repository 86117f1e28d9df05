/*
 * Shows a swipeable pager of ETFs linked to a stock inside a create-account dialog, one page per
 * ETF, with header text chosen by market and account status. The constructor inflates the layout,
 * and initView binds the text views and attaches an adapter that starts with no pages. requestData
 * cancels any earlier request and sets baseStockData, which rewrites the header text. It then
 * fetches the ETF list and, on success, builds new page views, swaps them into the adapter,
 * toggles the description line and forwards the response to the caller. tradeStockData and
 * hasNoData read the last stored response and the pager's current page, so they reflect only the
 * most recent successful fetch.
 */
package com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.example.libinterfacemodule.MDMG
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.trade.widget.createaccount.mainpage.AbstractCreateAccountMainContentView
import com.tencent.portfolio.trade.widget.createaccount.mainpage.IMainViewRequestCallback
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data.RelatedEtfData
import com.tencent.portfolio.trade.widget.createaccount.mainpage.scene.relatedetf.data.RelatedEtfResp

import java.util.ArrayList

class CrossBorderRelatedEtfDlgMainContentView : AbstractCreateAccountMainContentView<RelatedEtfResp> {
    //-  Widget 区域
    private lateinit var mEtfListDescTv: DesignSpecificationTextView
    private lateinit var headerDescTv: DesignSpecificationTextView
    private lateinit var noNeedCardTv: DesignSpecificationTextView
    private lateinit var mContainerViewPager: ViewPager
    /**
     * Only the adapter's first, empty list; a successful response gives the adapter a new list, so
     * nothing is ever added here.
     */
    private val mEtfItemViewList: MutableList<CrossBorderRelatedEtfDlgMainEtfItemView> = ArrayList()
    private val mContext: Context

    //- Data
    private var mRequest: TPAsyncCommonRequest? = null
    /**
     * Last selected page, starting at 0, so the slide event is reported only when the page really
     * changes.
     */
    private var mCurIndex = 0

    /**
     * The setter picks the header and bank-card text from the market and the value of hasAccount
     * at that moment. For a US stock with hasAccount false, the header gets the "开…美股" text and
     * the card line gets "无需境外银行卡". Changing hasAccount later does not refresh the text.
     */
    var baseStockData: BaseStockData? = null
        set(value) {
            field = value
            if (baseStockData != null && baseStockData!!.isUSMarket) {
                updateTxtForUsMarket(hasAccount)
            } else {
                updateTxtForHkMarket(hasAccount)
            }
        }

    private var relatedEtfData: RelatedEtfData? = null
    /**
     * Read only by the baseStockData setter, so it must be set before baseStockData or requestData
     * for the header to match.
     */
    var hasAccount = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        mContext = context
        // Inflated without attaching, then added below with MATCH_PARENT params in this vertical
        // layout, so the content fills the view.
        val view = LayoutInflater.from(context).inflate(
            R.layout.create_account_popup_main_content_viewpager,
            this,
            false
        )
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        addView(view, lp)
        initView(view)
    }

    private fun initView(rootView: View) {
        mEtfListDescTv = rootView.findViewById(R.id.etf_list_desc_tv)
        headerDescTv = rootView.findViewById(R.id.header_desc)
        noNeedCardTv = rootView.findViewById(R.id.no_need_foreign_card_tv)
        mContainerViewPager = rootView.findViewById(R.id.content_view_pager)
        // The pager shows zero pages until the first successful response replaces the adapter's
        // list.
        mContainerViewPager.adapter = MyViewPagerAdapter(mEtfItemViewList)
        mContainerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position != mCurIndex) {
                    // mtt: 切换到跨境ETF列表
                    MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.cross_border_etf_list_slide")
                }
                mCurIndex = position
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Gap of 6dp between pages, converted to pixels.
        mContainerViewPager.pageMargin = JarEnv.dip2pix(6f)
    }

    private fun updateTxtForUsMarket(hasAccount: Boolean) {
        headerDescTv.text =
            if (hasAccount) "用沪深A股账户，通过跨境ETF投资美股！" else "开沪深A股账户，通过跨境ETF投资美股！"
        noNeedCardTv.text = "无需境外银行卡"
    }

    private fun updateTxtForHkMarket(hasAccount: Boolean) {
        headerDescTv.text =
            if (hasAccount) "用沪深A股账户，通过跨境ETF投资港股！" else "开沪深A股账户，通过跨境ETF投资港股！"
        noNeedCardTv.text = "无需香港银行卡"
    }

    /**
     * Maps the pager's current page to the ETF at the same index in the stored list. With three
     * ETFs and currentItem 1, it returns the second ETF's name and code with an empty third
     * argument. It returns null when there is no response, the list is null or empty, or the index
     * is past the end.
     */
    override fun tradeStockData(): BaseStockData? {
        if (null != relatedEtfData) {
            // 取当前页对应的ETF
            val etfList = relatedEtfData!!.etfList
            if (null != etfList && etfList.isNotEmpty()) {
                return if (mContainerViewPager.currentItem < relatedEtfData!!.etfList!!.size) {
                    BaseStockData(
                        relatedEtfData!!.etfList!![mContainerViewPager.currentItem].name,
                        relatedEtfData!!.etfList!![mContainerViewPager.currentItem].code,
                        ""
                    )
                } else null
            }
        }
        return null
    }

    override fun cancelRequest() {
        // The request is dropped after cancelling, so a later cancelRequest call does nothing.
        mRequest?.cancelRequest()
        mRequest = null
    }

    override fun requestData(
        stockData: BaseStockData,
        callback: IMainViewRequestCallback<RelatedEtfResp>
    ) {
        // Cancels any fetch still running so an older response cannot arrive after a newer
        // request.
        mRequest?.cancelRequest()
        baseStockData = stockData

        // US stocks send mStockCode.toString(7) as the code; all other stocks send stockCodeStr.
        val idx =
            if (stockData.isUSMarket) stockData.mStockCode.toString(7) else stockData.stockCodeStr
        val url = ("${DomainManager.INSTANCE.getProxyServer()}/ifzqgtimg/appstock/fund/etf/recommend?code=" + idx
                + "&scenes=" + "stock_buy")
        val request = TPReqBaseStruct(url)
        mRequest = TPAsyncCommonRequest()
        mRequest?.sendRequest(
            request,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<RelatedEtfResp> {
                override fun commonRequestSuccess(
                    content: RelatedEtfResp?,
                    reqStruct: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // Overwritten even when content is null, which makes hasNoData true. If the
                    // data or its list is null, the pager keeps the pages from the previous
                    // response.
                    relatedEtfData = content?.data
                    // 更新视图
                    relatedEtfData?.let { data ->
                        data.etfList?.let { list ->
                            val itemViewList: MutableList<CrossBorderRelatedEtfDlgMainEtfItemView> =
                                ArrayList()
                            // Every ETF in the list becomes a page, in list order.
                            for (index in list.indices) {
                                CrossBorderRelatedEtfDlgMainEtfItemView(mContext).apply {
                                    // Each page gets the response's related flag, its position in
                                    // the list and the dialog it belongs to.
                                    isRelatedEtf = data.hasRelatedEtf!!
                                    rankIndex = index
                                    etfData = list[index]
                                    setCreateAccountDlg(bottomSheetDialog())
                                    itemViewList.add(this)
                                }
                            }

                            (mContainerViewPager.adapter as MyViewPagerAdapter).mItemList = itemViewList
                            (mContainerViewPager.adapter as MyViewPagerAdapter).notifyDataSetChanged()
                            // When the ETFs are not truly related, an orange notice says so;
                            // otherwise the line is hidden.
                            mEtfListDescTv.apply {
                                // 有相关的ETF则不展示desc
                                if (data.hasRelatedEtf!!) {
                                    visibility = GONE
                                } else {
                                    visibility = VISIBLE
                                    text = "\"暂无该个股相关ETF，可关注以下人气ETF\""
                                    setTextColor(SkinResourcesUtils.a(R.color.tp_color_orange))
                                }
                            }
                        }
                    }
                    // Called after the views are updated, with the raw content, even when that
                    // content is null.
                    callback?.requestSuccess(content)
                }

                override fun commonRequestFail(
                    errorCode: Int,
                    customErrorCode: Int,
                    errorMsg: String?,
                    reqStruct: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    // A failure leaves relatedEtfData and the pages from the last success in
                    // place.
                    callback?.requestFailed(errorCode, customErrorCode, errorMsg, reqStruct)
                }
            })
    }

    override fun hasNoData(): Boolean {
        // True when there is no stored response, its list is null, or the list is empty.
        return relatedEtfData == null || relatedEtfData!!.etfList == null || relatedEtfData != null && relatedEtfData!!.etfList!!.size == 0
    }

    private class MyViewPagerAdapter(var mItemList: MutableList<CrossBorderRelatedEtfDlgMainEtfItemView>) :
        PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removal uses the page view handed back by the pager, so it works after the list is
            // replaced.
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Marks every page as changed so notifyDataSetChanged rebuilds all of them after
            // mItemList is swapped.
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page view itself is the key returned to the pager, which matches the identity
            // check in isViewFromObject.
            container.addView(mItemList[position], 0)
            return mItemList[position]
        }

        override fun getCount(): Int {
            return mItemList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        init {
            notifyDataSetChanged()
        }
    }
}
