/*
 * Supplies the rows under a three-tab section: tab 0 is a paged news list from
 * StockDetailsNewsBuilder, and tabs 1 and 2 each show one HSHKUSIndexRankAdapter. selectTab sets
 * currentTab and starts loading. getChildCount, getChildViewType and getChildView must agree on
 * the row types: 1 for news, 6 for rank, 19 for the paging footer and 2 for tips. The loaders
 * report back through the IRequestNotify callbacks, which clear loadingMore and ask the listener
 * to redraw. Paging on the news tab runs onPullProgress, then shouldLoadMore, then loadMore.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.zdb.HSHKUSIndexRankAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class USIndexSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    private StockDetailsNewsBuilder newsBuilder = null;
    private HSHKUSIndexRankAdapter rankAdapter1 = null;
    private HSHKUSIndexRankAdapter rankAdapter2 = null;
    /**
     * Points at rankAdapter1 or rankAdapter2 once tab 1 or 2 has been selected. It stays null
     * before that, and the count and type methods then show a single tips row.
     */
    private HSHKUSIndexRankAdapter currentAdapter = null;
    /**
     * The tab whose rows are served: 0 is news, and 1 and 2 are rank lists. Any other value yields
     * no rows.
     */
    private int currentTab = 0;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify notifyListener = null;
    /**
     * True while a news request is out. The footer then shows its spinner, and shouldLoadMore
     * refuses another page until onRequestCode or onRequestResult resets this flag.
     */
    private boolean loadingMore = false;

    //上拉分页
    private int pageSize = 20;//上拉获取新闻列表时每页记录数

    public USIndexSection1ChildrenProvider(Context context, IAdapterNotify notifyListener) {
        newsBuilder = new StockDetailsNewsBuilder(context, this, pageSize, 0);
        // The rank adapters are built with 1 and 2, the same numbers as the tabs that selectTab
        // assigns them to.
        rankAdapter1 = new HSHKUSIndexRankAdapter(context, notifyListener, this, 1, 0);
        rankAdapter2 = new HSHKUSIndexRankAdapter(context, notifyListener, this, 2, 0);

        this.context = context;
        this.notifyListener = notifyListener;
        // mFooterView is declared further down with an initializer of null. Java runs field
        // initializers before the constructor body, so this footer is the one kept.
        this.mFooterView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    /* 设置 */
    public void setStockData(BaseStockData stockData) {
        // Only the rank adapters get the stock here. The news builder receives stockData on each
        // refreshNews call.
        rankAdapter1.setStockData(stockData);
        rankAdapter2.setStockData(stockData);
        this.stockData = stockData;
    }

    public void selectTab(int tab, boolean realtime) {
        this.currentTab = tab;

        switch (this.currentTab) {
            //消息
            case 0:
                // News is fetched on a realtime refresh or when the builder holds no items for tab
                // 0. Otherwise the cached list is reused and the footer shows its wording instead
                // of the spinner.
                if (realtime || !newsBuilder.hasItems(0)) {
                    newsBuilder.refreshNews(this.stockData, 0, realtime, false);
                    loadingMore = true;
                } else {
                    loadingMore = false;
                }
                break;
            case 1:// 涨幅榜
                if (this.rankAdapter1 != null) {
                    this.currentAdapter = this.rankAdapter1;
                }
                break;
            case 2:// 跌幅榜
                if (this.rankAdapter2 != null) {
                    this.currentAdapter = this.rankAdapter2;
                }
                break;

            default:
                break;
        }

        if (currentAdapter != null) {
            currentAdapter.loadData();
        }
        // Each call ends with a redraw through the listener, so callers need no separate notify
        // after switching tabs.
        notifyListener.notifyDataChanged();
    }

    public void stopRequest() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
        if (rankAdapter1 != null) {
            rankAdapter1.cancelRequest();
        }
        if (rankAdapter2 != null) {
            rankAdapter2.cancelRequest();
        }
    }

    // 实现IChildrenComponent的接口
    @Override
    public int getChildCount() {
        switch (this.currentTab) {
            //消息
            case 0:
                // After destroy the builder is null, and the news tab has no rows at all.
                if (newsBuilder == null) {
                    return 0;
                }
                int childCount = newsBuilder.getItemCount(this.currentTab);
                if (childCount == 0) {
                    return 1; //提供一个CommonTipsView
                }

                // The footer row is added when the total count is known. For example, 20 items
                // give 21 rows, and index 20 is the footer.
                if (newsBuilder.getTotalCount(this.currentTab) >= 0) {
                    childCount = newsBuilder.getItemCount(this.currentTab) + 1;//数据之后最后一个添加一个footer.
                }
                return childCount;

            case 1:// 涨幅榜
            case 2:// 跌幅榜
                // Rank tabs never report zero rows. A missing adapter or an empty list becomes one
                // tips row, typed 2.
                if (currentAdapter == null) {
                    return 1;// 返回1是为了显示commontips
                }
                int count = currentAdapter.getItemCount();
                if (count == 0) {
                    return 1;// 返回1是为了显示commontips
                } else {
                    return count;
                }
        }
        // Unknown tab numbers produce an empty section.
        return 0;
    }

    //针对每个子View的实际类型(与getChildCount定义一致)
    @Override
    public int getChildViewType(int index) {
        switch (this.currentTab) {
            //消息
            case 0:
                // Worked case: with 20 items and a known total, indexes 0 to 19 are type 1 and
                // index 20 is the footer, type 19. With 0 items the single row is type 2.
                int msgCount = newsBuilder.getItemCount(this.currentTab);
                if (index < msgCount) {
                    return 1;//社区,新闻,...子view
                } else if (msgCount > 0) {
                    return 19;
                } else {
                    return 2;//间隙区
                }


            case 1:// 涨幅榜
            case 2:// 跌幅榜
                // Once the adapter has data every rank row is type 6. The placeholder row is type
                // 2, as on the news tab.
                if (currentAdapter == null) {
                    return 2;
                } else if (currentAdapter.getItemCount() == 0) {
                    return 2;// 间隙区
                } else {
                    return 6; //榜单子view
                }
        }
        return 2;//间隙区
    }

    @Override
    public View getChildView(int index, View prelayoutView) {
        View returnView = null;

        // The view is chosen from the same type method the list uses, so index must be valid for
        // the current tab's getChildCount.
        int cellType = getChildViewType(index);

        switch (cellType) {
            case 1://社区,新闻,...子view
                if (currentTab == 0) {//消息
                    if (newsBuilder != null) {
                        returnView = newsBuilder.getChildView2(index, currentTab, prelayoutView, null, -1);
                    }
                }
                break;
            case 6://榜单子view
                if (currentAdapter != null) {
                    returnView = currentAdapter.getView(index, prelayoutView, null);
                }
                break;
            case 2://间隙区,缺省区域
                // Both stay -1 on the rank tabs, so those rows fall to the default branch. There
                // dataNum -1 is not 0, which picks tips kind 4.
                int netErrorNum = -1;
                int dataNum = -1;
                if (currentTab == 0 && null != newsBuilder) {
                    dataNum = newsBuilder.getItemCount(currentTab);
                    netErrorNum = newsBuilder.getLoadState(currentTab);
                }

                // Load states 0 to 5 each map to a fixed tips kind. State 1 and unknown states
                // choose between two kinds by whether the list is empty.
                switch (netErrorNum) {
                    case 0:
                        returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 1, prelayoutView);
                        break;
                    case 1:
                        if (dataNum == 0) {
                            returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, prelayoutView);
                        } else {
                            returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 4, prelayoutView);
                        }
                        break;
                    case 2:
                        returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 3, prelayoutView);
                        break;
                    case 3:
                        returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, prelayoutView);
                        break;
                    case 4:
                        returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 5, prelayoutView);
                        break;
                    case 5://没有更多数据
                        returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 8, prelayoutView);
                        break;
                    default:
                        //设置显示效果
                        if (dataNum == 0) {
                            returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, prelayoutView);
                        } else {
                            returnView = ChildCommonTipsView.getOrCreateTipsView(this.context, 4, prelayoutView);
                        }
                        break;
                }
                break;

            case 19:
                if (mFooterView == null) {
                    mFooterView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
                }

                // While loadingMore is set the footer shows its spinner. Otherwise it shows
                // wording, marked as the end when hasMoreData is false.
                if (mFooterView != null) {
                    returnView = mFooterView.getSocialListViewFooterView();
                    if (loadingMore) {
                        mFooterView.stopShowFooterWording();
                        mFooterView.startShowFooterLoading();
                    } else {
                        boolean allItemsEnd = !hasMoreData();
                        mFooterView.setIsAllItemsEnd(allItemsEnd);
                        mFooterView.stopShowFooterLoading();
                        mFooterView.startShowFooterWording(allItemsEnd);
                    }
                }
                break;

            default:
                return null;
        }

        return returnView;
    }

    @Override
    public void destroy() {
        // Each loader is released and nulled so later calls skip it. mFooterView is kept.
        if (newsBuilder != null) {
            newsBuilder.release();
            newsBuilder = null;
        }

        if (rankAdapter1 != null) {
            rankAdapter1.release();
            rankAdapter1 = null;
        }

        if (rankAdapter2 != null) {
            rankAdapter2.release();
            rankAdapter2 = null;
        }

        stockData = null;
        notifyListener = null;
        context = null;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void bindChildView(int globalPosition, View clickedView) {
        int cellType = getChildViewType(globalPosition);

        // A tap on the tips row retries only when the news tab reports load state 2. selectTab
        // then runs with realtime false, which refreshes only if the builder holds no items for
        // tab 0.
        if (cellType == 2) {
            boolean allow_showCommentsTips = false;
            if (currentTab == 0 && null != newsBuilder) {
                int errorNum = newsBuilder.getLoadState(currentTab);
                if (errorNum == 2) {
                    allow_showCommentsTips = true;
                }
            }
            if (allow_showCommentsTips) {
                selectTab(this.currentTab, false);
            }
        } else if (cellType == 1) {
            if (newsBuilder != null) {
                if (currentTab == 1) {
                    if (globalPosition == 0) {
                        return;
                    }
                    newsBuilder.openNewsDetail(currentTab, globalPosition - 1, clickedView);
                } else {
                    // On tab 0 the row index is passed unchanged as the news item index, since no
                    // row comes before the items.
                    newsBuilder.openNewsDetail(currentTab, globalPosition, clickedView);
                }
            }
        } else if (cellType == 6) {
            if (currentAdapter != null) {
                // Rank taps pass the row position straight to the adapter.
                currentAdapter.queryItemTypes(globalPosition, clickedView);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRequestRefresh() {
        if (notifyListener != null) {
            notifyListener.notifyDataChanged();
        }
    }

    @Override
    public void onRequestCode(int netStatus) {
        // Both result callbacks clear loadingMore before redrawing, so the footer leaves its
        // spinner and shouldLoadMore can fire again. Each callback passes the same first argument,
        // 2, to the listener.
        loadingMore = false;
        if (notifyListener != null) {
            notifyListener.notifyDataChanged();
            notifyListener.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int newCount, int takeCount, int lastMaxPageId) {
        loadingMore = false;
        if (notifyListener != null) {
            notifyListener.notifyDataChanged();
            notifyListener.notifyItemRangeChanged(2, takeCount, lastMaxPageId);
        }
    }

    @Override
    public void onRequestFinished(int page, boolean isHistoryLastPage) {
        // Leaves loadingMore as it is; only onRequestCode and onRequestResult end a page request.
        if (notifyListener != null) {
            notifyListener.notifyItemRangeChangedPartial(2, page, isHistoryLastPage);
        }
    }


    //////////////////////////////////////////////////////////////////////////////
    //-  BEGINE - 上拉分页的处理 ---------------------
    private SocialListViewFooterView mFooterView = null;

    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll positions are tracked only on the news tab. The footer keeps them so that
        // isScrollToLoadPosition can be checked in shouldLoadMore.
        if (currentTab != 0 || mFooterView == null) {
            return;
        }
        mFooterView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public boolean shouldLoadMore() {
        boolean scrollEnd = false;

        // All four checks must hold. As a worked case, 3 items plus the footer give 4 rows and
        // pass the row check, while 2 items plus the footer do not.
        if (currentTab == 0 && mFooterView != null) {
            scrollEnd = mFooterView.isScrollToLoadPosition(1)
                    && hasMoreData() && !loadingMore && getChildCount() > 3;
        }

        return scrollEnd;
    }

    public boolean hasMoreData() {
        // Only load state 5 on the news tab ends paging. Rank tabs, a null builder (state -1) and
        // every other state report more data.
        if (this.currentTab == 0) {
            int state = newsBuilder != null ? newsBuilder.getLoadState(currentTab) : -1;
            if (state == 5) {
                return false;
            }
        }
        return true;

    }

    @Override
    public void loadMore() {
        if (currentTab != 0 || newsBuilder == null) {
            return;
        }
        // The event is reported once for each load-more call that gets past the tab and builder
        // check, before the request starts.
        CBossReporter.reportEventName("news_gegu_slip");
        newsBuilder.refreshNews(stockData, currentTab, false, true);
        loadingMore = true;
    }
}
