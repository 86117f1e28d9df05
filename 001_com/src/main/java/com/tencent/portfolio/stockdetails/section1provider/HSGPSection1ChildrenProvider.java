/*
 * Supplies the child rows for one section of a stock details list, switching among eight sub-tabs
 * by an integer index. Tabs 0 and 1 come from a shared news builder, and tabs 2 to 7 each come
 * from one adapter. loadTab stores the index, starts a request when forced or when that tab's
 * source is empty, and asks the page to refresh. getChildCount, getChildViewType, getChildView and
 * bindChildView all branch on the same currentTab, so they must agree on row positions. Request
 * callbacks clear isLoading and forward refreshes to the page, and a footer row (view type 19)
 * drives paging for tabs 0, 1 and 7.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.finance.HSFinanceListAdapter;
import com.tencent.portfolio.stockdetails.fundflow.HSFundAdapter;
import com.tencent.portfolio.stockdetails.hs.diagnosis.HSDiagnosisAdapter;
import com.tencent.portfolio.stockdetails.hs.risk.HSRiskAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.profiles.HSProfilesAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 *
 * Section1子tab内容:
 * 0: 新闻
 * 1: 公告
 * 2: 评测
 * 3: 风险
 * 4: 资金
 * 5: 简介
 * 6: 财报
 * 7: 研报
 */
public class HSGPSection1ChildrenProvider
                        implements IRequestNotify,IChildrenComponent,INewsBuilderGroup,
                                    IPullToLoadMoreData{

    // 新闻、公告tab的数据及视图
    protected StockDetailsNewsBuilder newsBuilder = null;

    // 当前小分类tab，如新闻、公告、评测等
    private int currentTab = 0;

    /**
     * Used to build the footer and the tips views; nulled in destroy.
     */
    private Context context = null;

    // 股票基础数据，用于请求
    private BaseStockData stockData = null;

    // adapter外部的通知机制，通知页面刷新
    private IAdapterNotify adapterNotify = null;

    /**
     * Only passed on to the news builder at construction.
     */
    private int pageType = 0;
    private HSFundAdapter fundAdapter; // 资金
    private HSFinanceListAdapter financeAdapter; // 财报
    private HSProfilesAdapter profilesAdapter; // 简介
    /**
     * Each adapter below gets this provider as its request listener and the tab index it serves: 7
     * for analysis, 2 for diagnosis, 3 for risk.
     */
    private AnalysisAdapter analysisAdapter;
    private HSDiagnosisAdapter diagnosisAdapter;
    private HSRiskAdapter riskAdapter;

    /**
     * Set when loadTab or loadMore starts a request and cleared by onRequestCode and
     * onRequestResult; it chooses spinner or wording in the footer and stops hasMoreData from
     * starting a second page while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Set by markRiskOverviewDirty when the risk adapter does not exist yet.
     */
    private boolean riskLoadPending = false;

    /**
     * One footer view shared by tabs 0, 1 and 7; getChildView recreates it if it is missing.
     */
    private SocialListViewFooterView footerView;

    private ExpandableListView listView;

    /**
     * Every source is built here with this provider as its callback, so request results come back
     * through the IRequestNotify methods below; the diagnosis and risk adapters also get the list
     * view and fragment.
     */
    public HSGPSection1ChildrenProvider(Context context, IAdapterNotify adapterNotify, int pageType, ExpandableListView listView, StockDetailsFragment stockDetailsFragment) {
        fundAdapter = new HSFundAdapter(context, this, 4);
        this.pageType = pageType;
        newsBuilder = new StockDetailsNewsBuilder(context, this, this.pageType, 0);
        this.context = context;
        this.adapterNotify = adapterNotify;
        financeAdapter = new HSFinanceListAdapter(this.context, this, 6);
        profilesAdapter = new HSProfilesAdapter(this.context, this, 5);
        analysisAdapter = new AnalysisAdapter(this.context, this, 7);
        diagnosisAdapter = new HSDiagnosisAdapter(this.context, this, 2, listView, stockDetailsFragment);
        riskAdapter = new HSRiskAdapter(this.context, this, 3, listView, stockDetailsFragment);
        footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        this.listView = listView;
        if (riskLoadPending) {
            riskAdapter.markOverviewDirty();
        }
    }

    /**
     * Must be called before loadTab, loadMore or the tab 1 row queries, which dereference
     * stockData without a null check.
     */
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public boolean hasAdapterData() {
        // True when any of four adapters reports a pending load, a busy panel, an active estimate
        // or an animation; news, profiles and analysis are not consulted, and a nulled adapter
        // counts as idle.
        boolean hasPendingLoad = fundAdapter != null && fundAdapter.hasPendingLoad();
        boolean hasAnimating = diagnosisAdapter != null && diagnosisAdapter.isAnyPanelBusy();
        boolean hasQuoteEstimateBusy = riskAdapter != null && riskAdapter.isQuoteEstimateActive();
        boolean hasFinanceAdapterBusy = financeAdapter != null && financeAdapter.isAnimating();
        return hasPendingLoad || hasAnimating || hasQuoteEstimateBusy || hasFinanceAdapterBusy;
    }

    /**
     * 加载小分类tab内容: 新闻、公告、评测、简介、研报等
     * @param position 需要展示的tab index
     * @param isFlush 是否强制刷新
     */
    public void loadTab(int position,boolean isFlush){

        // Stored first so that the count and view-type queries made during refreshData at the end
        // already see the new tab.
        currentTab = position;

        // Diagnosis and risk are told the selected index on every call, even when no request
        // follows.
        if (diagnosisAdapter != null) {
            diagnosisAdapter.onPageSelected(currentTab);
        }
        if (riskAdapter != null) {
            riskAdapter.setSelectedPosition(currentTab);
        }

        // Each branch requests only when forced or when its source has no rows, and isLoading
        // records whether a request was started; an index outside 0 to 7 starts nothing and leaves
        // isLoading unchanged.
        if (currentTab == 0 || currentTab == 1) {
            // 新闻、公告
            if (isFlush || !newsBuilder.hasItems(currentTab)) {
                newsBuilder.refreshNews(stockData, currentTab, isFlush, false);
                isLoading = true;
            } else {
                isLoading = false;
            }
        } else if (currentTab == 2) {
            // 评测
            if (isFlush || diagnosisAdapter.getCount() == 0) {
                diagnosisAdapter.requestSummary(stockData);
                isLoading = true;
            } else {
                isLoading = false;
            }
        } else if (currentTab == 3) {
            // 风险
            if (isFlush || riskAdapter.getCount() == 0) {
                riskAdapter.loadStockData(stockData);
                isLoading = true;
            } else {
                isLoading = false;
            }
        } else if (currentTab == 4) {
            // 资金tab
            if (isFlush || fundAdapter.getCount() == 0) {
                fundAdapter.requestFundData(stockData);
                isLoading = true;
            } else {
                isLoading = false;
            }
            
        } else if (currentTab == 5) {
            // 简介tab
            if (isFlush || profilesAdapter.getCount() == 0) {
                // Profiles are requested by the stock code string rather than the whole stock
                // object.
                profilesAdapter.loadProfiles(stockData.mStockCode.toString(12));
                isLoading = true;
            } else {
                // A profiles tab that already has rows still refreshes its quote data on a
                // non-forced visit and counts as loading.
                if (profilesAdapter.getCount() > 0) {
                    profilesAdapter.requestQtData();
                    isLoading = true;
                } else {
                    isLoading = false;
                }
            }
        } else if (currentTab == 6) {
            // 财报
            if (isFlush || financeAdapter.getCount() == 0) {
                financeAdapter.setStock(stockData);
                isLoading = true;
            }else {
                isLoading = false;
            }
        } else if (currentTab == 7) {
            // 研报
            if (isFlush || analysisAdapter.getCount() == 0) {
                analysisAdapter.loadData(stockData, isFlush,false);
                isLoading = true;
            } else {
                isLoading = false;
            }
        }
        // Runs even when no request was started, so switching to a tab with cached rows redraws at
        // once.
        adapterNotify.refreshData();
    }

    /**
     * Cancels only the news and fund requests; the other adapters keep their requests until
     * destroy.
     */
    public void stopRequests() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
        if (fundAdapter != null) {
            fundAdapter.cancelFundDataRequest();
        }
    }

    // 获取count
    @Override
    public int getChildCount() {
        // Example for tab 1 with 5 announcements, a non-negative total, 4 research items and a
        // stock that is not HSGPNQ: 5 + 1 footer + 3 research (capped) + 1 extra row = 10.
        int count = 0;
        if (currentTab == 0 || currentTab == 1) {
            if (newsBuilder != null) {
                count = newsBuilder.getItemCount(currentTab);
                // A non-negative total count adds one row for the footer.
                if (newsBuilder.getTotalCount(currentTab) >= 0) {
                    ++count;
                }

                // 公告tab前部插入最多3条研报条目，非HSGPNQ股票再多一条
                if (currentTab == 1) {
                    int dataCount = newsBuilder.getItemCount(7);
                    count += dataCount < 3 ? dataCount : 3;

                    if (!stockData.isHSGPNQ()) {
                        ++count;
                    }
                }
            }
        } else if (currentTab == 2) {
            count = diagnosisAdapter != null ? diagnosisAdapter.getCount() : 0;
        } else if (currentTab == 3) {
            count = riskAdapter != null ? riskAdapter.getCount() : 0;
        } else if (currentTab == 4) {
            count = fundAdapter != null ? fundAdapter.getCount() : 0;
        } else if (currentTab == 5) {
            count = profilesAdapter != null ? profilesAdapter.getCount() : 0;
        } else if (currentTab == 6) {
            count = financeAdapter != null ? financeAdapter.getCount() : 0;
        }else if (currentTab == 7) {
            // The extra row on tab 7 is the footer, which getChildViewType returns as 19 at
            // position getCount().
            count = analysisAdapter != null ? analysisAdapter.getCount() + 1 : 0;
        }

        // An empty tab still reports one row, which getChildViewType then returns as type 2 so a
        // tips view is shown.
        return count == 0 ? 1 : count;
    }

    // 获取viewtype: 2 错误或无数据, 19 加载浮标
    @Override
    public int getChildViewType(int groupPosition) {
        // Type 2 stays the result whenever the tab's source has no usable rows; getChildView turns
        // it into a tips view.
        int viewTyp = 2;
        if (currentTab == 0 || currentTab == 1) {
            int count = newsBuilder.getItemCount(currentTab);

            // 公告tab前部插入最多3条研报条目，非HSGPNQ股票再多一条
            if (currentTab == 1) {
                int adviceCount = newsBuilder.getItemCount(7);
                adviceCount = adviceCount < 3 ? adviceCount : 3;
                int dataCount = adviceCount;

                if (!stockData.isHSGPNQ()) {
                    ++dataCount;
                }

                count += dataCount;
                // With nothing to show the type stays 2.
                if (count > 0){
                    if (groupPosition < count){
                        if (groupPosition < adviceCount) {
                            viewTyp = newsBuilder.getItemLayoutType(groupPosition, 7);
                        } else if (!stockData.isHSGPNQ() && groupPosition==adviceCount){
                            viewTyp = newsBuilder.getItemLayoutType(groupPosition, 11);
                        }else {
                            // groupPosition 减去插入条目的个数
                            viewTyp = newsBuilder.getItemLayoutType(groupPosition - dataCount, 1); // 公告
                        }
                    }else {// groupPosition 超出 count 范围，显示加载浮标
                        viewTyp = 19;
                    }
                }
            } else {
                // On tab 0 positions within the item count are plain news rows (type 1) and the
                // one after them is the footer.
                if (count > 0 && groupPosition < count) {// 新闻
                    viewTyp = 1;
                } else if (count > 0) {// 展示浮标
                    viewTyp = 19;
                }
            }

        } else if (currentTab == 4) {
            // For fund, finance, profiles, diagnosis and risk a content type is returned only when
            // the source's state is 1 and it has rows; any other state falls through to type 2.
            if (fundAdapter != null && fundAdapter.getRequestState() == 1 && fundAdapter.getCount() > 0) {
                viewTyp = 4;//资金
            }

        } else if (currentTab == 6) {
            if (financeAdapter != null && financeAdapter.getDataState() == 1 && financeAdapter.getCount() > 0) {
                viewTyp = 3;//财务数据
            }

        } else if (currentTab == 5) {
            if (profilesAdapter != null && profilesAdapter.getLoadState() == 1 && profilesAdapter.getCount() > 0) {
                viewTyp = 8;//简介
            }
            
        } else if (currentTab == 7) {
            // Tab 7 checks no state: rows take the adapter's own view type, and the position equal
            // to getCount() is the footer.
            if (analysisAdapter.getCount() > 0) {
                viewTyp = groupPosition < analysisAdapter.getCount() ? analysisAdapter.getItemViewType(groupPosition) : 19;
            }

        } else if (currentTab == 2) {
            if (diagnosisAdapter != null && diagnosisAdapter.getSessionState() == 1 && diagnosisAdapter.getCount() > 0) {
                viewTyp = 23;
            }

        } else if (currentTab == 3) {
            if (riskAdapter != null && riskAdapter.getState() == 1 && riskAdapter.getCount() > 0) {
                viewTyp = 37;
            }

        }
        return viewTyp;
    }

    // 滑动时把位置交给footer
    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions are forwarded only on the paged tabs, so the footer tracks only those
        // lists.
        if (currentTab == 0 || currentTab == 1 || currentTab == 7) {
            if (footerView != null) {
                footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    // 滑动到加载位置时触发，已全部加载完或正在加载中时不加载
    @Override
    public boolean hasMoreData() {
        // Paging triggers only when the footer reports the load position, more can load, no
        // request is in flight and there are more than 3 rows, so a tab showing just a tips row or
        // a few rows never pages.
        if ((currentTab == 0 || currentTab == 1 || currentTab == 7) &&
                footerView != null && footerView.isScrollToLoadPosition(1)) {
            return canLoadMore() &&// 未全部加载完
                    !isLoading &&// 不在加载中
                    getChildCount() > 3;
        }
        return false;
    }

    // 是否还能加载更多
    public boolean canLoadMore() {
        // Defaults to true; for tabs other than 0, 1 and 7 the value is only used by the footer,
        // which those tabs never show.
        boolean canMoreRefresh = true;
        if (currentTab == 0 || currentTab == 1) {
            int isExist = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
            // The builder's load state 5 means every item has been loaded.
            if (isExist == 5) {
                canMoreRefresh = false;//已全部加载
            }
        } else if (currentTab == 7) {
            canMoreRefresh = analysisAdapter.canLoadMoreNews();
        }
        return canMoreRefresh;
    }

    // footer加载
    @Override
    public void loadMore() {
        // Tab 0 reports a slip event and, below, a more-click event; tab 1 reports only its own
        // more-click event.
        if (currentTab == 0) {
        	CBossReporter.reportEventName("news_gegu_slip");
        }

        if (currentTab == 0 || currentTab == 1) {
            // 新闻tab或者公告tab
            if (currentTab == 0) {
                CBossReporter.reportSingleProperty("sd_news_more_click","stockid",stockData.mStockCode.toString(4));
            } else if (currentTab == 1) {
                CBossReporter.reportSingleProperty("sd_announce_more_click","stockid",stockData.mStockCode.toString(4));
            }
            if (newsBuilder != null) {
                // Same call as loadTab's news request except for the last flag, which is true
                // here.
                newsBuilder.refreshNews(stockData,currentTab,false, true);
                isLoading = true;
            }
        } else if (currentTab == 7) {
            // 研报tab
            if (analysisAdapter != null) {
                analysisAdapter.loadNextNewsPage();
                isLoading = true;
            }
        }
    }

    // 区分viewtype： getchild
    @Override
    public View getChildView(int groupPosition, View mView) {
        // The view is chosen from getChildViewType, so it always matches the type the list was
        // told for this position.
        int viewType = getChildViewType(groupPosition);
        View childView = null;
        if (viewType == 19) {//加载浮标
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            childView = footerView.getSocialListViewFooterView();
            // While a request is in flight the spinner shows; otherwise the wording reflects
            // whether more can be loaded.
            if (isLoading) {
                footerView.stopShowFooterWording();//隐藏点击加载更多
                footerView.startShowFooterLoading();//显示加载动画
            } else {
                boolean canMoreRefresh = canLoadMore();
                footerView.setIsAllItemsEnd(!canMoreRefresh);
                footerView.stopShowFooterLoading();//隐藏加载动画
                footerView.startShowFooterWording(!canMoreRefresh);//显示点击加载更多，或者返回顶部
            }
        } else if (viewType == 2) {//错误或者无数据
            // -1 stands for a missing source and falls to the default branch of the switch below.
            int mCount = -1;
            int mState = -1;
            if (currentTab == 0 || currentTab == 1) {
                mCount = newsBuilder != null ? newsBuilder.getItemCount(currentTab) : -1;
                mState = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
            } else if (currentTab == 2) {
                mCount = diagnosisAdapter != null ? diagnosisAdapter.getCount() : -1;
                mState = diagnosisAdapter != null ? diagnosisAdapter.getSessionState() : -1;
            } else if (currentTab == 3) {
                mCount = riskAdapter != null ? riskAdapter.getCount() : -1;
                mState = riskAdapter != null ? riskAdapter.getState() : -1;
            } else if (currentTab == 4) {
                mCount = fundAdapter != null ? fundAdapter.getCount() : -1;
                mState = fundAdapter != null ? fundAdapter.getRequestState() : -1;
            } else if (currentTab == 6) {
                mCount = financeAdapter != null ? financeAdapter.getCount() : -1;
                mState = financeAdapter != null ? financeAdapter.getDataState() : -1;
            } else if (currentTab == 5) {
                mCount = profilesAdapter != null ? profilesAdapter.getCount() : -1;
                mState = profilesAdapter != null ? profilesAdapter.getLoadState() : -1;
            }else if (currentTab == 7) {
                mCount = analysisAdapter != null ? analysisAdapter.getCount() : -1;
                mState = analysisAdapter != null ? analysisAdapter.getRatingState() : -1;
            }

            // States map to tips styles 0→1, 2→3, 3→2; any other state uses style 2 when there are
            // no rows and 4 otherwise. Example: a fund source in state 1 with 0 rows reaches here
            // as type 2 and gets style 2.
            switch (mState) {
                case 0:
                    childView = ChildCommonTipsView.getOrCreateTipsView(context, 1, mView);
                    break;
                case 2:
                    childView = ChildCommonTipsView.getOrCreateTipsView(context, 3, mView);
                    break;
                case 3:
                    childView = ChildCommonTipsView.getOrCreateTipsView(context, 2, mView);
                    break;
                default:
                    if (mCount == 0) {
                        childView = ChildCommonTipsView.getOrCreateTipsView(context, 2, mView);
                    } else {
                        childView = ChildCommonTipsView.getOrCreateTipsView(context, 4, mView);
                    }
                    break;
            }

        } else {//正常的新闻cell
            if (currentTab == 0 || currentTab == 1) {

                if (newsBuilder != null) {
                    // Uses the same offsets as getChildViewType so each position gets the view
                    // type reported for it.
                    if (currentTab == 1){
                        int adviceCount = newsBuilder.getItemCount(7);
                        adviceCount = adviceCount < 3 ? adviceCount : 3;
                        int additionalCount = adviceCount;
                        if (!stockData.isHSGPNQ()){
                            additionalCount += 1;
                        }
                        if (groupPosition < adviceCount){
                            // 研报条目
                            childView = newsBuilder.getChildView2(groupPosition, 7,mView, null, 1);
                        }else if (!stockData.isHSGPNQ() && groupPosition==adviceCount){
                            // 非HSGPNQ股票的额外条目
                            childView = newsBuilder.getChildView2(groupPosition, 11,mView, null, 1);
                        }else {
                            // 去掉插入条目个数后的其他Item
                            childView = newsBuilder.getChildView2(groupPosition - additionalCount, currentTab,mView, null, 1);
                        }
                    }else{
                        // 新闻正常显示
                        childView = newsBuilder.getChildView2(groupPosition, currentTab,mView, null, 1);
                    }
                }
            } else if (currentTab == 4) {
                if (fundAdapter != null) {
                    childView = fundAdapter.getView(groupPosition, mView, null);
                }
            } else if (currentTab == 6) {
                if (financeAdapter != null) {
                    childView = financeAdapter.getView(groupPosition, mView, null);
                }
            } else if (currentTab == 5) {
                if (profilesAdapter != null) {
                    childView = profilesAdapter.getView(groupPosition, mView, null);
                }
            }else if (currentTab == 7) {
                if (analysisAdapter != null) {
                    childView = analysisAdapter.getView(groupPosition, mView, null);
                }
            } else if (currentTab == 2) {
                if (diagnosisAdapter != null) {
                    childView = diagnosisAdapter.getView(groupPosition, mView, null);
                }
            } else if (currentTab == 3) {
                if (riskAdapter != null) {
                    childView = riskAdapter.getView(groupPosition, mView, null);
                }
            }
        }
        return childView;
    }

    @Override
    public void destroy() {
        // Each source is cancelled or released before its field is nulled; the null checks
        // elsewhere then skip it.
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }
        if (fundAdapter != null) {
            fundAdapter.cancelFundDataRequest();
            fundAdapter.release();
            fundAdapter = null;
        }
        if (financeAdapter != null) {
            financeAdapter.cancelRequests();
            financeAdapter.release();
            financeAdapter = null;
        }
        if (profilesAdapter != null) {
            profilesAdapter.cancelRequests();
            profilesAdapter.release();
            profilesAdapter = null;
        }
        if (analysisAdapter != null){
            analysisAdapter.release();
            analysisAdapter.release();
            analysisAdapter = null;
        }
        if (diagnosisAdapter != null) {
            // The diagnosis adapter has its presenter refreshed, and the risk adapter below has
            // all its work cancelled, before they are dropped.
            diagnosisAdapter.refreshPresenter();
            diagnosisAdapter = null;
        }
        if (riskAdapter != null) {
            riskAdapter.cancelAll();
            riskAdapter = null;
        }
        // With adapterNotify nulled, request callbacks arriving later skip their page
        // notifications.
        stockData = null;
        adapterNotify = null;
        context = null;
    }

    @Override
    public void onShow() {
    }

    // 回收各adapter资源
    @Override
    public void onHide() {
        // Adapters are kept after hiding, so the next loadTab can reuse their cached rows without
        // a new request.
        if (profilesAdapter != null) {
            profilesAdapter.refreshColors();
        }
        if (fundAdapter != null) {
            fundAdapter.releaseViews();
        }
        if (financeAdapter != null) {
            financeAdapter.onPause();
        }
        if (diagnosisAdapter != null) {
            diagnosisAdapter.clearPanels();
        }
        if (riskAdapter != null) {
            riskAdapter.recycle();
        }
    }

    // 点击child
    @Override
    public void bindChildView(int groupPosition, View mView) {
        // Recomputes the view type so a tap is handled the same way the row was drawn.
        int viewType = getChildViewType(groupPosition);
        if (viewType == 2) {//错误或者无数据

            int mState = -1;
            if (currentTab == 0 || currentTab == 1) {
                mState = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
            } else if (currentTab == 2) {
                mState = diagnosisAdapter != null ? diagnosisAdapter.getSessionState() : -1;
            } else if (currentTab == 3) {
                mState = riskAdapter != null ? riskAdapter.getState() : -1;
            } else if (currentTab == 4) {
                mState = fundAdapter != null ? fundAdapter.getRequestState() : -1;
            } else if (currentTab == 6) {
            	mState = financeAdapter != null ? financeAdapter.getDataState() : -1;
            } else if (currentTab == 5) {
            	mState = profilesAdapter != null ? profilesAdapter.getLoadState() : -1;
            }else if (currentTab == 7) {
                mState = analysisAdapter != null ? analysisAdapter.getRatingState() : -1;
            }

            //点击重新加载数据
            if (mState == 2) {
                // Retries only from state 2; the load is not forced, but a source with no rows
                // still triggers a request in loadTab.
                loadTab(currentTab, false);
            }

        } else if (viewType == 1) {
            // 点击新闻cell

            int postion = groupPosition;
            // On tab 1 taps on the inserted research and extra rows are ignored, and later
            // positions are mapped back to the announcement index. Example: 3 research rows plus
            // the extra row puts announcement 0 at position 4.
            if (newsBuilder != null) {
				if (currentTab == 1) {
					int dataCount = newsBuilder.getItemCount(7);
                    dataCount = dataCount < 3 ? dataCount : 3;
                    
					if (!stockData.isHSGPNQ()) {
						++dataCount;
					}
					if (postion < dataCount) {// 插入的条目不响应点击
						return;
					}else{
						// groupPosition 减去插入条目的个数
						postion -= dataCount;
					}
				}
				newsBuilder.openNewsDetail(currentTab,postion, mView);

            }
        }
    }

    // adapterNotify通知页面刷新
    @Override
    public void onRequestRefresh() {
        // Refreshes the page without touching isLoading.
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int requestTag) {
        // A request code ends loading, refreshes the page and notifies item 2.
        isLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int requestTag, int pullMode, int newcount) {
        // Ends loading and passes the pull mode and new item count on as a range change starting
        // at 2.
        isLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, pullMode, newcount);
        }
    }

    @Override
    public void onRequestFinished(int RequestTag, boolean hasdata) {
        // Unlike the two callbacks above, this one leaves isLoading and the full refresh alone.
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, RequestTag, hasdata);
        }
    }

    // NewsBuilder 接口
    @Override
    public void setLoadingState(boolean isLoading) {
        // Forwards to the news builder without a null check, so it must not be called after
        // destroy.
        newsBuilder.setLoadingState(isLoading);
    }

    @Override
    public void setNewsCount(int newsCount) {
        newsBuilder.setNewsCount(newsCount);
    }

    /**
     * When no risk adapter exists yet, the request is remembered in riskLoadPending, which the
     * constructor checks.
     */
    public void markRiskOverviewDirty() {
        if (riskAdapter != null) {
            riskAdapter.markOverviewDirty();
        } else {
            riskLoadPending = true;
        }
    }
}
