package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * 股票页第1部分统一的ListViewAdApter中的子节点(ChildrenComponent)提供对象
 */
public class KJSection1ChildrenProvider implements IRequestNotify ,IChildrenComponent,IPullToLoadMoreData{

    private StockDetailsNewsBuilder newsBuilder = null;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify adapter = null;
    private int tabType = 0;

    //控制底部刷新动画
    private boolean loading = false;
    //下拉加载底部视图
    private SocialListViewFooterView footerView = null;

    public KJSection1ChildrenProvider(Context context, IAdapterNotify adapter) {
        this.context = context;
        this.adapter = adapter;
        // The builder calls back into this provider through IRequestNotify when its requests
        // finish.
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, 20, 0);
        footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    public void loadTab(int tabType, boolean force) {
        this.tabType = tabType;
        // A tab is fetched only when forced or when it has no items yet; loading drives the footer
        // spinner until a request callback clears it.
        if (force || !newsBuilder.hasItems(this.tabType)) {
            this.newsBuilder.loadNewsForType(this.stockData, this.tabType, force);
            loading = true;
        } else {
            loading = false;
        }
        // Called on every path, so the list redraws even when cached items are reused.
        this.adapter.refreshData();
    }

    public void cancel() {
        if (newsBuilder != null) {
            newsBuilder.cancelRequests();
        }
    }
    //列表滚动时更新底部加载视图
    @Override
    public void onPullProgress(int val1, int val2, int val3) {
        // Only tab type 1 pages, so only it feeds scroll progress to the footer.
        if (tabType == 1){
            if (footerView != null){
                footerView.setOnScrollParamsMethod(val1, val2, val3);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        // More is loaded only at the footer's load position, when no request is running, and when
        // more than three rows are shown, so a near-empty list does not page.
        return footerView != null && footerView.isScrollToLoadPosition(1) && hasMoreNews() && !loading && getChildCount()> 3;
    }

    public boolean hasMoreNews() {
        if (tabType == 1){
            int mTabStatus = (newsBuilder != null) ? newsBuilder.getLoadState(tabType) : -1;
            // Load state 5 means no more pages for this tab; this matches the footer's all-loaded
            // check in getChildView.
            return mTabStatus != 5;
        }
        return true;

    }

    @Override
    public void loadMore() {
        if (tabType == 1 && newsBuilder != null){
            newsBuilder.refreshNews(stockData, tabType, false, true);
            loading = true;
        }
    }

    @Override
    public int getChildCount() {
        if (newsBuilder == null) {
            return 0;
        }
        //tab类型为1且有数据时，多出一项用于显示加载Footer
        //如果没有数据，需要显示出暂无相关数据等；
        int itemCount = newsBuilder.getItemCount(tabType);
        // Tab type 1 gets one extra row for the footer; with 20 items the count is 21.
        if (tabType == 1 && itemCount > 0){
            itemCount = itemCount + 1;
        }
        // An empty tab still returns one row so a tip view can show the load state.
        return itemCount == 0 ? 1 : itemCount;
    }

    @Override
    public int getChildViewType(int val) {
        int itemCount = newsBuilder.getItemCount(tabType);
        int mTabStatus = newsBuilder.getLoadState(tabType);
        if (tabType == 1){
            int contentStatus = 1;
            // Rows before the item count are content; the single row after them is the footer.
            if (itemCount > 0 && val < itemCount){
                return contentStatus;
            }else if (itemCount > 0){
                return 19; //Footer加载状态
            }
        }else{
            // Any tab other than 1 in load state 1 shows its rows as content; every other case
            // falls through to the tip view.
            if (mTabStatus == 1){
                return 7;
            }
        }
        return 2;
    }

    @Override
    public View getChildView(int i, View view) {
        int type = getChildViewType(i);
        View currentView = null;
        if (type == 19){
            //指定下拉到底状态类型，显示“正在加载”状态
            if (null == footerView) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            currentView = footerView.getSocialListViewFooterView();
            if (loading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                // The name is inverted: this is true when there are no more news items, which is
                // what the footer expects.
                boolean hasMoreData = !hasMoreNews();
                // 没有更多资讯时设置为true
                footerView.setIsAllItemsEnd(hasMoreData);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(hasMoreData);
            }
        } else if (type == 1 || type == 7) {
            //正常列表
            currentView = this.newsBuilder.getChildView2(i, tabType, view, null, -1);
        } else if (type == 2) {
            int count = this.newsBuilder.getItemCount(tabType);
            int loadStatus = this.newsBuilder.getLoadState(tabType);
            switch (loadStatus) {
                case 0:
                    currentView = ChildCommonTipsView.getOrCreateTipsView(context, 1, view);
                    break;
                case 1:
                    if (count == 0) {
                        currentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, view);
                    } else {
                        currentView = ChildCommonTipsView.getOrCreateTipsView(context, 4, view);
                    }
                    break;
                case 2:
                    currentView = ChildCommonTipsView.getOrCreateTipsView(context, 3, view);
                    break;
                case 3:
                    currentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, view);
                    break;
                case 4:
                    currentView = ChildCommonTipsView.getOrCreateTipsView(context, 5, view);
                    break;
                case 5:
                    currentView = ChildCommonTipsView.getOrCreateTipsView(context, 8, view);
                    break;
                default:
                    if (count == 0) {
                        currentView = ChildCommonTipsView.getOrCreateTipsView(context, 2, view);
                    } else {
                        currentView = ChildCommonTipsView.getOrCreateTipsView(context, 4, view);
                    }
                    break;
            }
        }
        return currentView;
    }

    @Override
    public void bindChildView(int position, View view) {
        int type = getChildViewType(position);

        if (type == 2) {
            int loadStatus = newsBuilder.getLoadState(tabType);
            // Tapping the tip in load state 2 retries the load without forcing a reload.
            if (loadStatus == 2) {
                loadTab(tabType, false);
            }
        } else if (type == 1) {
            //资讯事件处理
            if (newsBuilder != null){
                newsBuilder.openNewsDetail(tabType, position, view);
            }
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void destroy() {
        // Releases the builder and clears the data, adapter and context; any later call that
        // touches the builder will throw.
        if (this.newsBuilder != null) {
            this.newsBuilder.release();
            this.newsBuilder = null;
        }
        this.stockData = null;
        this.adapter = null;
        this.context = null;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRequestRefresh() {
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    @Override
    public void onRequestCode(int code) {
        loading = false;
        if (adapter != null) {
            adapter.refreshData();
            // Refreshes the list and then item 2, the row this section uses for its content.
            adapter.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int tabType, int position, int count) {
        loading = false;
        if (adapter != null) {
            adapter.refreshData();
            adapter.notifyItemRangeChanged(2, position, count);
        }
    }

    @Override
    public void onRequestFinished(int tabType, boolean refreshEnable) {
        if (adapter != null) {
            adapter.notifyItemRangeChangedPartial(2, tabType, refreshEnable);
        }
    }
}
