/*
 * Shows a user's bullish and bearish stock list on a personal homepage as a paged RecyclerView.
 * onCreateView builds the views once and requests the first page. Scrolling to the end while idle
 * requests the next page. Each page is fetched in two steps: first the list from
 * SocialRequestCallCenter, then quote data for its stock codes from PortfolioDataRequestManager,
 * and only then is it added to stockList, which backs the adapter. The scroll listener and the
 * callbacks share pageIndex, requestId, hasMore and canLoadMore. onRequestFinished re-enables
 * paging and shows a failure panel while the list is empty. A nonzero blacklist state hides the
 * content behind a blocked view.
 */
package com.tencent.portfolio.find.personalHomepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.social.data.BullishBearishStockData;
import com.tencent.portfolio.social.data.CareStockData;
import com.tencent.portfolio.social.listener.IGetBullishBearishStockData;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

//主页"看多看空"HomepageBullishBearishFragment
public class HomepageBullishBearishFragment extends HomePageBaseFragment {
    private static String logTag = "PersonalHomepageActivity";

    private View rootView;
    private RelativeLayout contentLayout;
    private WrapRecyclerView stockRecyclerView;
    private RelativeLayout failedLayout;
    private ImageView failedImage;
    private TextView failedText;
    /**
     * Taken from the last non-empty page (mHasMore == 1). showFooter uses it to decide whether the
     * footer marks the end of the list.
     */
    private boolean hasMore;

    /**
     * Items per request. It also sets the offset of later pages.
     */
    private final int pageSize = 20;
    private TPTips waitingTips = null;
    private HomePageBullishBearishAdapter adapter = null;
    private SocialListViewFooterView footerView;
    /**
     * Passed to the adapter. Page 1 replaces its contents and later pages append to it.
     * onRequestFinished uses its size to choose between the list and the failure panel.
     */
    private ArrayList<CareStockData> stockList = new ArrayList<>();
    /**
     * Id of the latest list request, -1 at first and after a cancel. It lets a new request or
     * onDestroy cancel the pending one.
     */
    private int requestId = -1;
    /**
     * Next page to request, counted from 1. It grows only after a page and its quotes load, so a
     * page that fails is requested again on the next scroll.
     */
    private int pageIndex = 0;
    /**
     * Cleared when a scroll starts a request and set again by onRequestFinished, so only one
     * load-more runs at a time.
     */
    private boolean canLoadMore = true;

    public HomepageBullishBearishFragment() {
        super();
        setFragmentName("HomepageBullishBearishFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.dd(logTag, "HomepageBullishBearishFragment-->onCreateView");
        // Reusing the inflated view keeps a recreated view from building the adapter again and
        // firing a second first-page request.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.homepage_bullish_bearish_fragment,
                container, false);
        // userData must be loaded before initViews hands it to the adapter and before
        // requestStockData, which does nothing while it is null.
        loadUserData();
        initViews();
        // Page 1 makes the request start at offset 0 and clear stockList on success.
        pageIndex = 1;
        requestStockData();
        // Dismissed by onRequestFinished on every success, failure or empty-result path.
        showWaitingTips();
        return rootView;
    }

    @Override
    public void onResume() {
        QLog.dd(logTag, "HomepageBullishBearishFragment-->onResume()");
        super.onResume();
    }

    private void initViews() {
        contentLayout = rootView.findViewById(R.id.hp_bb_content);

        stockRecyclerView = rootView.findViewById(R.id.hp_bb_stock_rv);
        adapter = new HomePageBullishBearishAdapter(getActivity(), stockList, userData, new HomePageBullishBearishAdapter.HpBbAdapterListener() {
        });
        stockRecyclerView.setAdapter(adapter);
        stockRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stockRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        stockRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the visible range to the footer so it can tell whether the last item is
                // on screen.
                int firstItem = ((LinearLayoutManager)stockRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int visibleCount = ((LinearLayoutManager)stockRecyclerView.getLayoutManager()).getChildCount();
                int totalCount = ((LinearLayoutManager)stockRecyclerView.getLayoutManager()).getItemCount();
                footerView.setOnScrollParamsMethod(firstItem,visibleCount,totalCount);
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the list is not empty, the last item
                // is visible, the footer has not been marked as the end, and no load is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter != null && adapter.getItemCount() != 0) {
                        if (footerView.getIsVisiableItemEnd() && !footerView.getIsAllItemsEnd() && canLoadMore) {
                            footerView.stopShowFooterWording();
                            footerView.startShowFooterLoading();
                            canLoadMore = false;
                            requestStockData();
                        }
                    }
                }
            }
        });
        failedLayout = rootView.findViewById(R.id.hp_bb_failed_layout);
        failedImage = rootView.findViewById(R.id.hp_bb_failed_img);
        failedText = rootView.findViewById(R.id.hp_bb_failed_txt);
        waitingTips = new TPTips(getActivity(), R.layout.social_simple_waiting_tips);
        // Created after the scroll listener is added, but before that listener can run. Reapplying
        // the stored blacklist state covers a state set before the views existed.
        footerView = new SocialListViewFooterView(getActivity(), SocialListViewFooterView.StyleType.FooterWhiteInPandaWithoutBg);
        applyBlacklistState(blacklistState);
    }

    private void requestStockData() {
        if (null == userData) {
            return;
        }
        // Cancels an older request so a stale response cannot add its page to stockList.
        if (requestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
            requestId = -1;
        }
        int offset = 0;
        String lastId = null;
        if (pageIndex == 1) {
            offset = 0;
            lastId = null;
        } else {
            // later pages continue after the last loaded item
            offset = (pageIndex - 1) * pageSize;
            if (stockList.size() > 0){
                lastId = stockList.get(stockList.size() - 1).mId;
            }
        }
        requestId = SocialRequestCallCenter.Shared.reqGetBullishBearishStock(userData.mUserID, offset, lastId, pageSize,new IGetBullishBearishStockData() {
            @Override
            public int requestBullishBearishStockDataComplete(BullishBearishStockData bullishBearishStockData, boolean isCacheData) {
                // A null or empty page leaves hasMore and pageIndex unchanged, so the footer keeps
                // its previous end state.
                if(bullishBearishStockData == null || bullishBearishStockData.mBbStockList == null || bullishBearishStockData.mBbStockList.size() <= 0){
                    updateFooter();
                    onRequestFinished();
                    return 0;
                }
                hasMore = bullishBearishStockData.mHasMore == 1;
                // The page is held back until quotes for its stock codes arrive, so rows are never
                // shown without quote data.
                PortfolioDataRequestManager.Shared.refreshStockDataCommon(bullishBearishStockData.getStockCodeList(), new IReqRefreshStockDataCommonCallBack() {
                    @Override
                    public void onReqRefreshStockDataFailed(int i, int i1) {
                        onRequestFinished();
                        updateFooter();
                        // The toast appears only for network type 0, the same case that picks the
                        // no-network image in onRequestFinished.
                        if (TPNetworkMonitor.getNetworkType() == 0) {
                            showToast("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> arrayList) {
                        bullishBearishStockData.updateStockQTData(arrayList);
                        // The first page replaces any existing rows, and later pages append.
                        if (pageIndex == 1) {
                            stockList.clear();
                        }
                        stockList.addAll(bullishBearishStockData.mBbStockList);
                        adapter.notifyDataSetChanged();
                        updateFooter();
                        onRequestFinished();
                        // Advanced last, so the next offset and lastId are taken from the list as
                        // it now stands.
                        pageIndex++;
                    }
                });
                return 0;
            }

            @Override
            public int requestBullishBearishStockDataFailed(int i, int i1, boolean isCacheData) {
                onRequestFinished();
                updateFooter();
                // Same handling as a quote failure: paging is re-enabled and the footer refreshed
                // without advancing pageIndex.
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    showToast("网络异常，请稍后再试");
                }
                return 0;
            }
        });
        // A negative id is treated as already finished, so the waiting tips close and paging is
        // re-enabled.
        if (requestId < 0) {
            onRequestFinished();
        }
    }

    private void showWaitingTips() {
        if (waitingTips != null) {
            waitingTips.show(contentLayout);
        }
    }

    private void dismissWaitingTips() {
        if (waitingTips != null) {
            waitingTips.dismiss();
        }
    }

    /**
     * Runs at the end of every request path. With an empty list it shows the failure panel, using
     * the no-network image for network type 0 and the no-data message for any other type.
     */
    private void onRequestFinished() {
        canLoadMore = true;
        dismissWaitingTips();
        if (stockList.size() > 0) {
            if (failedLayout != null) {
                failedLayout.setVisibility(View.GONE);
            }
        } else {
            if (failedLayout != null) {
                failedLayout.setVisibility(View.VISIBLE);
            }
            if (failedImage != null && failedText != null) {
                if (TPNetworkMonitor.getNetworkType() == 0) {
                    failedImage.setImageResource(R.drawable.group_no_net_img);
                    failedText.setText("当前网络不可用，请稍后重试");
                } else {
                    failedImage.setImageResource(R.drawable.live_no_data_img);
                    failedText.setText("暂无数据");
                }
            }
        }
    }

    /**
     * Adds the footer when the adapter has rows and removes it when it has none.
     */
    private void updateFooter() {
        if (adapter != null && adapter.getItemCount() == 0) {
            removeFooter();
        } else {
            showFooter();
        }
    }
    private void showFooter() {
        if (adapter != null) {
            // The footer count check keeps the footer view from being added twice across pages.
            if (stockRecyclerView.getFootersCount() < 1) {
                stockRecyclerView.addFooterView(footerView.getSocialListViewFooterView());
            }
        }
        // At the end of the list the footer is hidden but stays attached, and its end flag stops
        // the scroll listener from loading more.
        boolean isEnd = !hasMore;
        footerView.setIsAllItemsEnd(isEnd);
        footerView.stopShowFooterLoading();
        if (isEnd) {
            footerView.hideFooter();
        } else {
            footerView.displayFooter();
            footerView.startShowFooterWording(isEnd);
        }
    }

    /**
     * Run when the adapter has no rows, so an empty list shows no loading footer.
     */
    private void removeFooter() {
        if (stockRecyclerView != null) {
            stockRecyclerView.removeFooterView(footerView.getSocialListViewFooterView());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cancels the adapter's own requests, so no callback runs after the fragment is gone.
        if (requestId >= 0) {
            SocialRequestCallCenter.Shared.cancleRequest(requestId);
        }
        if (adapter != null) {
            adapter.cancelRequest();
        }
    }

    public void showToast(String content) {
        if (contentLayout != null) {
            // Does nothing before initViews has set contentLayout.
            TPToast.showToast(contentLayout, content, 2.0F, -3);
        }
    }

    /**
     * Found lazily the first time a nonzero blacklist state is applied.
     */
    private View blockedView;

    private TextView errorText;

    /**
     * 0 shows the content. 1 and every other value show the blocked view, and 1 selects a
     * different message than the rest.
     */
    private int blacklistState;

    /**
     * Before the views exist, only the state is stored, and initViews applies it later. The
     * blocked view and its text are looked up once, then reused.
     */
    public void applyBlacklistState(int blacklistState) {
        if (blacklistState == 0) {
            if (blockedView != null) {
                blockedView.setVisibility(View.GONE);
            }
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (contentLayout != null && rootView != null) {
                if (blockedView == null) {
                    blockedView = rootView.findViewById(R.id.hp_bb_blacklist_blocked);
                }
                if (errorText == null) {
                    errorText = rootView.findViewById(R.id.hp_error_txt);
                }
                contentLayout.setVisibility(View.GONE);
                blockedView.setVisibility(View.VISIBLE);
                if (blacklistState == 1) {
                    errorText.setText(R.string.social_homepage_blacklist_blocked);
                } else {
                    errorText.setText(R.string.social_homepage_blacklist_blocked_2);
                }
            }
        }
        this.blacklistState = blacklistState;
    }
}
