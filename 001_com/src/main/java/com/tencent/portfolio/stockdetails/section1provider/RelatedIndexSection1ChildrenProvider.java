/*
 * Supplies the child rows of one stock-details section from a RelatedFundAdapter, which the
 * constructor creates only when the stock's board code passes
 * RelatedFundAdapter.filterSupportedBoard. While contentType is 0 and the adapter exists, the row
 * count comes from the adapter and each row's view type from its load state: tips views cover
 * unfinished loads, type 19 gets the shared footer, and other types are drawn by the adapter
 * itself. The provider passes itself to the adapter as the request notifier, so results arrive in
 * the onRequest* methods, which clear loadingMore and forward redraws to adapterNotify. destroy
 * must come last, because it nulls the adapter, stock, callback and context.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class RelatedIndexSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    protected BaseStockData stockData = null;
    /**
     * Only 0 drives the adapter; any other value gives zero children and makes every row type 2.
     */
    protected int contentType = 0;
    protected int pageSize = 20;


    protected IAdapterNotify adapterNotify = null;
    protected Context context = null;
    private RelatedFundAdapter fundAdapter;

    private SocialListViewFooterView footerView;

    /**
     * Set when loadPage starts a rank request and cleared by onRequestCode or onRequestResult;
     * while it is true, getChildView shows the footer's loading state instead of its wording.
     */
    protected boolean loadingMore = false;

    public RelatedIndexSection1ChildrenProvider(final Context context, BaseStockData baseStockData, ExpandableListView expandableListView, final StockDetailsFragment stockDetailsFragment, IAdapterNotify adapterNotify) {
        this.context = context;
        this.adapterNotify = adapterNotify;
        this.stockData = baseStockData;

        // Built up front, and getChildView rebuilds it if it is null, so the footer row always has
        // a view to return.
        footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);


        // An empty result leaves fundAdapter null, so hasAdapter() is false, getChildCount() is 0
        // and the request methods do nothing.
        String boardCode = RelatedFundAdapter.filterSupportedBoard(this.stockData.getStockCodeStr(12));
        //板块不支持，不展示tab
        if (!TextUtils.isEmpty(boardCode)) {
            // Passing this as the notifier routes the adapter's request callbacks into this
            // provider's onRequest* methods.
            fundAdapter = new RelatedFundAdapter(context, expandableListView, stockDetailsFragment, this, 0, this.stockData);
            fundAdapter.setBoardType(boardCode);
            fundAdapter.setScrollListening(true);
        }
    }

    public boolean hasAdapter(){
        return fundAdapter != null;
    }

    /**
     * A request starts only for content type 0 with an adapter, but refreshData runs in every case
     * so the list redraws with the new type.
     */
    public void loadPage(int contentType, boolean isMyPage) {
        this.contentType = contentType;

        if (this.contentType == 0){
            if (fundAdapter != null) {
                fundAdapter.loadRankData();
                loadingMore = true;
            }
        }
        adapterNotify.refreshData();
    }


    public void cancelRequest(){
        if (fundAdapter != null)
            fundAdapter.cancelRankRequest();
    }


    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {
    }

    /**
     * Releases the adapter, stock, callback and context here, so after destroy every null-guarded
     * method becomes a no-op.
     */
    @Override
    public void destroy() {
        if (fundAdapter != null){
            fundAdapter.stopRequests();
            fundAdapter = null;
        }
        stockData = null;
        adapterNotify = null;
        context = null;
    }


    /**
     * Listening is switched off first and turned back on only for type 0, so any other type leaves
     * the adapter off.
     */
    public void switchType(int contentType) {
        this.contentType = contentType;

        if (fundAdapter == null)
            return;
        fundAdapter.setScrollListening(false);
        switch (contentType) {
            case 0:
                fundAdapter.setScrollListening(true);
        }
    }

    @Override
    public void onPullProgress(int fromContentType, int toContentType, int progress) {
    }



    @Override
    public void bindChildView(int groupPosition, View convertView) {
        int itemType = getChildViewType(groupPosition);
        // Binding a type-2 row while the load state is 2 calls loadPage again, so the load is
        // retried each time that tips row is bound.
        if (itemType == 2) {
            int status = -1;
            if (this.contentType == 0 && fundAdapter != null) {
                status = fundAdapter.getLoadState();
            }
            if (status == 2) {
                loadPage(contentType, false);
            }
        } else if (itemType == 32) {
            if (fundAdapter != null) {
                fundAdapter.requestOnSitePage(groupPosition);
            }
        } else if (itemType == 33) {
            if (fundAdapter != null) {
                fundAdapter.requestOffSitePage(groupPosition);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * getChildView negates this into the footer's all-items-end flag; with no adapter or another
     * content type it returns true, so that flag is false.
     */
    public boolean hasMoreItems() {
        if (this.contentType == 0) {
            if (fundAdapter != null) {
                return fundAdapter.isLoaded();
            }
        }

        return true;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null){
            adapterNotify.refreshData();
        }
    }

    @Override
    public void onRequestCode(int request_code) {
        // Cleared before the redraw so the rebuilt footer leaves its loading state.
        loadingMore = false;
        if (adapterNotify != null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int request_code, int positionStart, int itemCount) {
        loadingMore = false;
        if (adapterNotify != null){
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2,positionStart,itemCount);
        }
    }

    @Override
    public void onRequestFinished(int request_code, boolean isNetSuccess) {
        // Unlike the two callbacks above, this leaves loadingMore and the full refresh alone and
        // only passes the partial range change.
        if (adapterNotify != null){
            adapterNotify.notifyItemRangeChangedPartial(2,request_code,isNetSuccess);
        }
    }

    @Override
    public int getChildViewType(int groupPosition) {
        if (contentType != 0)
            return 2;

        // With content type 0 this reads fundAdapter without a null check, so it requires
        // hasAdapter() to be true.
        int adapterType = fundAdapter.getItemViewType(groupPosition);

        int status = fundAdapter.getLoadState();
        // Only load state 1 exposes the adapter's own row types; any other state, such as 0 or 3,
        // turns the row into a type-2 tips row.
        if (status == 1)
            return adapterType;

        return 2;
    }

    @Override
    public int getChildCount() {
        if (contentType != 0)
            return 0;
        if (fundAdapter != null)
            return fundAdapter.getCount();

        return 0;
    }

    @Override
    public View getChildView(int groupPosition, View convertView) {
        int type = getChildViewType(groupPosition);
        if (type == 19) {
            if (footerView == null) {
                footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }

            convertView = footerView.getSocialListViewFooterView();

            // An active request takes precedence over the end-of-list wording.
            if (loadingMore) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean isAllItemsEnd = !hasMoreItems();
                footerView.setIsAllItemsEnd(isAllItemsEnd);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(isAllItemsEnd);
            }
        } else if (type == 2) {
            int status = -1;
            int count = -1;
            if (contentType == 0 && fundAdapter != null) {
                count = fundAdapter.getCount();
                status = fundAdapter.getLoadState();
            }

            // the tips style depends on the load status and the item count
            if (status == 0) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
            } else if (status == 1) {
                if (count == 0) {
                    convertView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                } else {
                    convertView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                }
            } else if (status == 2) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
            } else if (status == 3) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
            } else if (status == 4) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
            } else if (status == 5) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
            } else if (count == 0) {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
            } else {
                convertView = ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
            }

        } else if (contentType == 0 ) {
            // Reached only for content type 0 with a type other than 19 or 2, which
            // getChildViewType yields only while the load state is 1.
            convertView = fundAdapter.getView(groupPosition, convertView, null);
        }

        return convertView;
    }
}
