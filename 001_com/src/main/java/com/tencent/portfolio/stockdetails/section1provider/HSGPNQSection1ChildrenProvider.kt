/*
 * Supplies the child rows of one stock-detail section whose content depends on mCurrentType: news
 * (0), announcements (1), company profile (3) or finance (10). refreshSectionData stores the type,
 * asks the matching source for data when forced or empty, sets mIsLoading and notifies the
 * adapter. getChildCount, getChildViewType and realGetChildView then map each list position to a
 * tips row, a hot-spot header, a content row or a loading footer, so the three must agree on the
 * row layout. setBaseStockData must run before a refresh, because every request and several row
 * counts read mBaseStockData.
 */
package com.tencent.portfolio.stockdetails.section1provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockdetails.ChildCommonTipsView
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase
import com.tencent.portfolio.stockdetails.IRequestNotify
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent
import com.tencent.portfolio.stockdetails.profiles.hsnq.adapter.HsNqFinanceAdapter
import com.tencent.portfolio.stockdetails.profiles.hsnq.adapter.HsNqProfilesAdapter
import com.tencent.portfolio.widget.SocialListViewFooterView

class HSGPNQSection1ChildrenProvider(
    context: Context,
    adapter: IAdapterNotify,
    section1Provider: IGroupComponent,
    expandableListView: ExpandableListView,
    stockDetailsFragment: StockDetailsFragment,
    templateHelper: DetailsTemplateHelperBase
) : CommonSection1ChildrenProvider(context, adapter, 0, expandableListView, stockDetailsFragment, templateHelper) {

    /**
     * The third argument evaluates to (2 shl 1) - 1 = 3, the same value as the profile section
     * type handled in refreshSectionData.
     */
    private val hsNqProfileAdapter: HsNqProfilesAdapter = HsNqProfilesAdapter(
        this.mContext, this as IRequestNotify, (0x0002 shl 0x0001) - 1
    )
    /**
     * The third argument evaluates to 5 shl 1 = 10 (0x000a), the finance section type.
     */
    private val mFinanceAdapter: HsNqFinanceAdapter = HsNqFinanceAdapter(
        this.mContext, this as IRequestNotify, (0x0005 shl 0x0001)
    )

    init {
        mScrollParamsTypeArray = intArrayOf(0)
    }

    fun isGuestureNowUsing(): Boolean = false

    override fun setBaseStockData(bsd: BaseStockData) {
        // Only stores the stock; nothing is requested until refreshSectionData runs.
        this.mBaseStockData = bsd
    }

    fun canRefresh(): Boolean = true

    override fun refreshSectionData(type: Int, enforceRefreshData: Boolean) {
        // Stays false unless a branch starts a request; types other than 0, 1, 3 and 10 leave
        // mIsLoading unchanged.
        var isLoading = false
        this.mCurrentType = type
        when (this.mCurrentType) {
            0x000a -> {
                // A request goes out when the caller forces it or the adapter holds no finance
                // data; otherwise the cached data stays and mIsLoading becomes false.
                if (enforceRefreshData || !this.mFinanceAdapter.hasFinanceData()) {
                    this.mFinanceAdapter.requestData(this.mBaseStockData)
                    isLoading = true
                }
                this.mIsLoading = isLoading
            }

            0x0001, 0x0000 -> {
                // Without a builder nothing is loaded.
                if (mNewsBuilder != null && (enforceRefreshData || !mNewsBuilder.hasItems(this.mCurrentType))) {
                    this.mNewsBuilder.refreshNews(this.mBaseStockData, this.mCurrentType, enforceRefreshData, false)
                    isLoading = true
                }
                this.mIsLoading = isLoading
            }

            0x0003 -> {
                if (enforceRefreshData || !this.hsNqProfileAdapter.hasProfileData()) {
                    this.hsNqProfileAdapter.requestHsProfiles(this.mBaseStockData)
                    isLoading = true
                }
                this.mIsLoading = isLoading
            }
        }
        // The adapter is notified even when no request started, so switching type redraws from
        // cached data.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataChanged()
        }
    }

    override fun destroy() {
        super.destroy()
        this.mFinanceAdapter.onDestroy()
        this.hsNqProfileAdapter.onDestroy()
    }

    override fun onThemeUpdate() {
        // Only the profile and finance adapters receive the theme change; news types are not
        // forwarded here.
        when (this.mCurrentType) {
            0x0003 -> this.hsNqProfileAdapter.onThemeUpdate()
            0x000a -> this.mFinanceAdapter.onThemeUpdate()
        }
    }

    override fun onChildItemClicked(pos: Int, childView: View?) {
        val adapterStatus: Int
        val childType = this.getChildViewType(pos)
        // Type 2 is the tips row that realGetChildView shows while a section is empty, loading or
        // failed.
        if (childType == 0x0002) {
            adapterStatus = when (this.mCurrentType) {
                0x000a -> this.mFinanceAdapter.adapterStatus
                0x0003 -> this.hsNqProfileAdapter.adapterStatus
                0x0000, 0x0001 -> if (this.mNewsBuilder != null) {
                    this.mNewsBuilder.getLoadState(this.mCurrentType)
                } else {
                    -1
                }
                else -> -1
            }
            // Status 2 shows tips kind 3 in realGetChildView; a click retries through an unforced
            // refresh, which requests again only while the source still has no data.
            if (adapterStatus == 0x0002) {
                this.refreshSectionData(this.mCurrentType, false)
            }
        } else if (childType == 0x0001 && this.mNewsBuilder != null) {
            if (this.mCurrentType == 0x0001) {
                // Rows below childrenCount are the capped type-7 rows plus the optional extra row,
                // and clicks on them open nothing here. Example: 5 type-7 items give min(5, 3) =
                // 3, plus 1 for a non-HSGPNQ stock gives 4, so pos 6 opens news item 2.
                var childrenCount = Math.min(this.mNewsBuilder.getItemCount(0x0007), 0x0003)
                if (!this.mBaseStockData.isHSGPNQ()) {
                    childrenCount += 0x0001
                }
                if (pos >= childrenCount) {
                    this.mNewsBuilder.openNewsDetail(this.mCurrentType, pos - childrenCount, childView)
                }
            } else {
                // The hot-spot row takes position 0 when present, so item indexes shift down by
                // one.
                val headerRows = if (this.mNewsBuilder.hasHotSpotData()) 0x0001 else 0
                this.mNewsBuilder.openNewsDetail(this.mCurrentType, pos - headerRows, childView)
            }
        }
    }

    override fun cancelRefreshSectionData() {
        super.cancelRefreshSectionData()
        when (this.mCurrentType) {
            // Cancels the pending requests of the current news or profile source after the
            // superclass's own cancel.
            0x0000, 0x0001 -> this.mNewsBuilder?.cancelRequests()
            0x0003 -> this.hsNqProfileAdapter.cancelRequest()
        }
    }

    /**
     * Row counts here must match the position ranges in getChildViewType and realGetChildView, or rows
     * will be mislaid.
     */
    override fun getChildCount(): Int {
        var count: Int
        when (this.mCurrentType) {
            0x0000, 0x0001 -> {
                if (this.mNewsBuilder != null) {
                    count = this.mNewsBuilder.getItemCount(this.mCurrentType)
                    if (this.mNewsBuilder.getTotalCount(this.mCurrentType) >= 0) {
                        // A total count of 0 or more adds the footer row to the news count.
                        count = this.mNewsBuilder.getItemCount(this.mCurrentType) + 0x0001
                    }
                    // Example for type 1 with 10 news items, a non-negative total, 5 type-7 items
                    // and a non-HSGPNQ stock: 10 + 1 footer = 11, plus min(5, 3) = 14, plus the
                    // extra row = 15. For type 0 with 10 items and hot-spot data the result is 11
                    // + 1 = 12.
                    if (this.mCurrentType == 0x0001) {
                        count += Math.min(this.mNewsBuilder.getItemCount(0x0007), 0x0003)
                        if (!this.mBaseStockData.isHSGPNQ()) {
                            count += 0x0001
                        }
                    } else if (this.mCurrentType == 0 && this.mNewsBuilder.getItemCount(this.mCurrentType) > 0 && this.mNewsBuilder.hasHotSpotData()) {
                        // The hot-spot row is counted only when news items exist, because
                        // getChildViewType shows a tips row instead when the news list is empty.
                        count += 0x0001
                    }
                } else {
                    count = 0
                }
            }

            0x0003 -> {
                count = this.hsNqProfileAdapter.count
            }

            0x000a -> {
                count = this.mFinanceAdapter.count
            }

            else -> {
                count = 0
            }
        }
        // An empty section still reports one row, the tips row that getChildViewType returns as
        // type 2.
        return if (count == 0) 0x0001 else count
    }

    override fun getChildViewType(pos: Int): Int {
        var childType: Int
        val mNewsCount: Int
        when (this.mCurrentType) {
            // Profile rows use the adapter's own view types only when its status is 1 and it holds
            // rows; otherwise the single row is a tips row.
            0x0003 -> if (this.hsNqProfileAdapter.adapterStatus == 0x0001 && this.hsNqProfileAdapter.count > 0) {
                childType = this.hsNqProfileAdapter.getItemViewType(pos)
            } else {
                childType = 0x0002
            }
            0x000a -> if (this.mFinanceAdapter.adapterStatus == 0x0001 && this.mFinanceAdapter.count > 0) {
                childType = 0x0003
            } else {
                childType = 0x0002
            }
            0x0001, 0x0000 -> if (this.mNewsBuilder != null) {
                mNewsCount = this.mNewsBuilder.getItemCount(this.mCurrentType)
                if (this.mCurrentType == 0x0001) {
                    val announceCount = Math.min(this.mNewsBuilder.getItemCount(0x0007), 0x0003)
                    // one extra item follows the announcements when the stock is not HSGPNQ
                    var offset = announceCount
                    if (!this.mBaseStockData.isHSGPNQ()) {
                        offset += 0x0001
                    }
                    // Example with 3 type-7 rows, a non-HSGPNQ stock and 10 news items: offset 4
                    // and count 14. Positions 0–2 map as type 7, position 3 as type 0x000b,
                    // positions 4–13 as news items 0–9, and position 14 is the footer (0x0013).
                    val count = offset + mNewsCount
                    childType = if (count > 0 && pos < count) {
                        if (pos < announceCount) {
                            StockDetailsNewsBuilderHelper.mapNewsType(pos, 0x0007)
                        } else if (!this.mBaseStockData.isHSGPNQ() && pos == announceCount) {
                            StockDetailsNewsBuilderHelper.mapNewsType(pos, 0x000b)
                        } else {
                            StockDetailsNewsBuilderHelper.mapNewsType(pos - offset, 0x0001)
                        }
                    } else if (count > 0) {
                        0x0013
                    } else {
                        0x0002
                    }
                } else {
                    var totalCount: Int
                    // Here totalCount is only the hot-spot header height, 1 or 0.
                    totalCount = if (this.mNewsBuilder.hasHotSpotData()) 0x0001 else 0
                    // With hot-spot data and news present, position 0 is the hot-spot header
                    // (0x003f); news rows follow, then the footer. Without news items the tips row
                    // is returned even when hot-spot data exists.
                    if (mNewsCount > 0 && this.mNewsBuilder.hasHotSpotData() && pos == 0) {
                        childType = 0x003f
                    } else if (mNewsCount > 0 && pos >= totalCount && pos < mNewsCount + totalCount) {
                        childType = 0x0001
                    } else if (mNewsCount > 0) {
                        childType = 0x0013
                    } else {
                        childType = 0x0002
                    }
                }
            } else {
                childType = 0x0002
            }

            else -> {
                childType = 0x0002
            }
        }
        return childType
    }

    override fun getChildTypeCount(): Int {
        // Returns 65, which keeps 0x003f (63), the largest type this class returns directly, in
        // range; types from mapNewsType and the profile adapter must also stay below it.
        return 0x0041
    }

    override fun canLoadMoreData(): Boolean {
        when (this.mCurrentType) {
            // Type 2 is listed here and in hasMoreData and loadMore, but refreshSectionData
            // never loads it.
            0x0000, 0x0002 -> return this.canLoadData(0x0001, 0x0003)
            0x0001 -> return this.canLoadData(0x0001, 0x0005)
            else -> {
                return false
            }
        }
    }

    override fun hasMoreData(): Boolean {
        return when (this.mCurrentType) {
            0x0000, 0x0001 -> this.builderHasMoreData(this.mNewsBuilder, this.mCurrentType)
            0x0002 -> this.mAnalysisAdapter == null || this.mAnalysisAdapter.canLoadMoreNews()
            else -> true
        }
    }

    override fun loadMore() {
        when (this.mCurrentType) {
            0x0000, 0x0001 -> {
                // Reports a scroll event on every load-more for types 0 and 1; the stock id is
                // empty when no stock is set.
                MDMG.getBossReportComponent().reportEvent("news_gegu_slip", "stockid", if (this.mBaseStockData != null) this.mBaseStockData.getStockCodeStr() else "")
                if (this.mCurrentType == 0) {
                    MDMG.getBossReportComponent().reportEvent("sd_news_more_click", "stockid", this.mBaseStockData.mStockCode.toString(0x0004))
                } else if (this.mCurrentType == 0x0001) {
                    MDMG.getBossReportComponent().reportEvent("sd_announce_more_click", "stockid", this.mBaseStockData.mStockCode.toString(0x0004))
                }
                if (this.mNewsBuilder != null) {
                    // Passes false and true where refreshSectionData passes the force flag and
                    // false; mIsLoading makes the footer row show its loading state.
                    this.mNewsBuilder.refreshNews(this.mBaseStockData, this.mCurrentType, false, true)
                    this.mIsLoading = true
                }
            }

            0x0002 -> if (this.mAnalysisAdapter != null) {
                this.mAnalysisAdapter.loadNextNewsPage()
                this.mIsLoading = true
            }
        }
    }

    override fun realGetChildView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var childView: View?
        var mNewsCount: Int
        // Starts at -1, so a source that reports no count never matches the empty check below.
        var itemCount: Int = -1

        var adapterStatus: Int
        val childType = this.getChildViewType(pos)

        when (childType) {
            0x0002 -> {
                when (this.mCurrentType) {
                    0x0003 -> {
                        itemCount = this.hsNqProfileAdapter.getCount()
                        adapterStatus = this.hsNqProfileAdapter.adapterStatus
                    }

                    0x000a -> {
                        itemCount = this.mFinanceAdapter.getCount()
                        adapterStatus = this.mFinanceAdapter.adapterStatus
                    }

                    0x0000, 0x0001 -> if (this.mNewsBuilder != null) {
                        itemCount = this.mNewsBuilder.getItemCount(this.mCurrentType)
                        adapterStatus = this.mNewsBuilder.getLoadState(this.mCurrentType)
                    } else {
                        adapterStatus = -1
                    }

                    else -> {
                        adapterStatus = -1
                    }
                }
                // Maps the source status to a tips kind: 2 gives 3, 3 gives 2, 0 gives 1, and 1
                // gives 2 when empty or 4 with items. Any other status acts like 1; for example, a
                // missing news builder gives status -1 and itemCount -1, which yields kind 4.
                when (adapterStatus) {
                    0x0002 -> childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0003, convertView)
                    0x0003 -> childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0002, convertView)
                    0x0001 -> if (itemCount == 0) {
                        childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0002, convertView)
                    } else {
                        childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0004, convertView)
                    }
                    0x0000 -> childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0001, convertView)
                    else -> if (itemCount == 0) {
                        childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0002, convertView)
                    } else {
                        childView = ChildCommonTipsView.getOrCreateTipsView(this.mContext, 0x0004, convertView)
                    }
                }
            }

            0x0013 -> {
                // One footer view is created lazily and reused for every footer row; convertView
                // is ignored here.
                if (mFooterView == null) {
                    mFooterView = SocialListViewFooterView(mContext, SocialListViewFooterView.StyleType.FooterBlackInPanda)
                }
                childView = mFooterView.socialListViewFooterView
                if (mIsLoading) {
                    mFooterView.stopShowFooterWording()
                    mFooterView.startShowFooterLoading()
                } else {
                    // When idle, the footer shows its end-of-list wording if hasMoreData returns
                    // false.
                    var flag = !hasMoreData()
                    mFooterView.setIsAllItemsEnd(flag)
                    mFooterView.stopShowFooterLoading()
                    mFooterView.startShowFooterWording(flag)
                }
            }

            0x003f -> childView = if (this.mNewsBuilder != null) {
                this.mNewsBuilder.getHotSpotView2(pos, 0x003f, convertView, parent)
            } else {
                null
            }

            else -> when (this.mCurrentType) {
                0x0000, 0x0001 -> if (this.mNewsBuilder != null) {
                    when (mCurrentType) {
                        0x0001 -> {
                            mNewsCount = Math.min(mNewsBuilder.getItemCount(0x0007), 0x0003)
                            // one extra item follows the announcements when the stock is not HSGPNQ
                            var offset = mNewsCount
                            if (!mBaseStockData.isHSGPNQ()) {
                                offset += 0x0001
                            }
                            // Uses the same row split as getChildViewType for type 1, so each
                            // position gets the view that matches its reported type.
                            childView = if (pos < mNewsCount) {
                                mNewsBuilder.getChildView2(pos, 0x0007, convertView, null, 0x0001)
                            } else if (!mBaseStockData.isHSGPNQ() && pos == mNewsCount) {
                                mNewsBuilder.getChildView2(pos, 0x000b, convertView, null, 0x0001)
                            } else {
                                // Announcement rows are indexed after the shifted type-7 rows and
                                // the optional extra row, matching getChildViewType.
                                mNewsBuilder.getChildView2(pos - offset, mCurrentType, convertView, null, 0x0001)
                            }
                        }

                        else -> childView = mNewsBuilder.getChildView2(if (mNewsBuilder.hasHotSpotData()) pos - 0x0001 else pos, mCurrentType, convertView, null, 0x0001)
                    }
                } else {
                    childView = null
                }
                0x0003 -> childView = this.hsNqProfileAdapter.getView(pos, convertView, parent)
                0x000a -> childView = this.mFinanceAdapter.getView(pos, convertView, parent)
                else -> childView = null
            }
        }
        // Throws NullPointerException if no branch produced a view; getChildViewType already
        // routes news types without a builder and unknown types to the tips row.
        return childView!!
    }
}
