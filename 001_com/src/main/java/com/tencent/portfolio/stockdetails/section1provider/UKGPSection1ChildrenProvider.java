/*
 * Supplies the child rows for a two-tab stock-details section: tab 0 shows a profile list and tab
 * 1 shows a finance list. Counts and views come from whichever adapter matches currentTab.
 * loadTabData switches the tab, starts a load when one is needed and asks the host to refresh.
 * Each adapter reports back through the IRequestNotify callbacks, which clear the loading flag and
 * pass notifications for group 2 on to the host. While the active adapter has no rows, a single
 * tips row stands in for the list. setStockData must be called before loadTabData starts a load,
 * because that path reads stockData.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailActivity;
import com.tencent.portfolio.stockdetails.finance.FinanceListAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.stockdetails.usProfiles.USProfilesAdapter;
import com.tencent.portfolio.widget.SocialListViewFooterView;

public class UKGPSection1ChildrenProvider implements IRequestNotify, IChildrenComponent, IPullToLoadMoreData {
    private USProfilesAdapter profilesAdapter = null;
    private FinanceListAdapter financeAdapter = null;
    /**
     * Selects the active adapter: 0 is the profile adapter and 1 is the finance adapter. Any other
     * value gives no profile or finance rows.
     */
    private int currentTab = 0;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify adapterNotify = null;
    private SocialListViewFooterView footerView = null;
    /**
     * Set to true when loadTabData starts a load on either tab, and set back to false by
     * onRequestCode and onRequestResult. It decides whether the footer shows a spinner and whether
     * canLoadMore may return true.
     */
    private boolean isProfilesLoading = false;
    private int pageSize = 20;

    public UKGPSection1ChildrenProvider(Context mContext, IAdapterNotify adapterNotify) {
        // Both adapters receive this provider as their request notifier, so their results come
        // back through the IRequestNotify methods below.
        profilesAdapter = new USProfilesAdapter(mContext, this, 5, true);
        financeAdapter = new FinanceListAdapter(mContext, this, 6);
        context = mContext;
        this.adapterNotify = adapterNotify;
        // The footer is created here. ensureFooterViewCreated only rebuilds it if the field has
        // become null.
        footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    @Override
    public void destroy() {
        // Each adapter is released and its field set to null, so calling destroy a second time
        // skips the release. footerView is kept.
        USProfilesAdapter uSProfilesAdapter = profilesAdapter;
        if (uSProfilesAdapter != null) {
            uSProfilesAdapter.release();
            profilesAdapter = null;
        }
        FinanceListAdapter financeListAdapter = financeAdapter;
        if (financeListAdapter != null) {
            financeListAdapter.release();
            financeAdapter = null;
        }

        stockData = null;
        adapterNotify = null;
        context = null;
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void loadMore() {
        int itemViewType = currentTab;
    }

    /**
     * Profile requests are cancelled, while the finance adapter is reset instead.
     */
    public void cancelRequests() {
        USProfilesAdapter uSProfilesAdapter = profilesAdapter;
        if (uSProfilesAdapter != null)
            uSProfilesAdapter.cancelCommonRequest();
        FinanceListAdapter financeListAdapter = financeAdapter;
        if (financeListAdapter != null)
            financeListAdapter.reset();
    }

    /**
     * No request is made when reload is false and the adapter already has rows; the host is still
     * refreshed. For example, returning to tab 0 while 12 profile rows are cached sets the flag to
     * false and redraws those rows. Passing stock data to the finance adapter is what starts a tab
     * 1 load. For tabs other than 0 and 1, the flag is left as it was.
     */
    public void loadTabData(int currentTab, boolean reload) {
        this.currentTab = currentTab;
        int itemViewType = this.currentTab;
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                if (!reload && financeAdapter.getCount() != 0) {
                    isProfilesLoading = false;
                } else {
                    financeAdapter.setStockData(stockData);
                    isProfilesLoading = true;
                }
            }
        } else if (!reload && profilesAdapter.getCount() != 0) {
            isProfilesLoading = false;
        } else {
            // The adapter receives the stock code in its toString(12) form.
            profilesAdapter.loadBrief(stockData.mStockCode.toString(12));
            isProfilesLoading = true;
        }
        adapterNotify.refreshData();
    }

    @Override
    public int getChildCount() {
        int itemCount;
        int itemViewType = currentTab;
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                return 0;
            }
            itemCount = 0;
            if (financeAdapter != null)
                itemCount = financeAdapter.getCount();
            if (itemCount != 0)
                return itemCount;
        } else {
            itemCount = 0;
            if (profilesAdapter != null)
                itemCount = profilesAdapter.getCount();
            if (itemCount != 0)
                return itemCount;
        }

        return 1;
    }

    @Override
    public int getChildViewType(int position) {
        int itemCount;
        int itemViewType = currentTab;
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                return 2;
            }
            itemCount = 0;
            if (financeAdapter != null)
                itemCount = financeAdapter.getCount();
            if (itemCount > 0)
                return 3;
        } else {
            itemCount = 0;
            if (profilesAdapter != null)
                itemCount = profilesAdapter.getCount();
            if (itemCount > 0)
                return 8;
        }

        return 2;
    }

    @Override
    public View getChildView(int position, View convertView) {
        int curState;
        int itemType = getChildViewType(position);
        View result = null;
        int viewType = currentTab;

        if (itemType == 19) {
            ensureFooterViewCreated();
            result = footerView.getSocialListViewFooterView();
            // While a load is pending the footer shows its spinner. Otherwise it shows wording,
            // with the end flag taken from hasMoreData.
            if (isProfilesLoading) {
                footerView.stopShowFooterWording();
                footerView.startShowFooterLoading();
            } else {
                boolean isReachEnd = !hasMoreData();
                footerView.setIsAllItemsEnd(isReachEnd);
                footerView.stopShowFooterLoading();
                footerView.startShowFooterWording(isReachEnd);
            }
        } else if (itemType == 2) {
            // Both values start at -1, so they stay -1 when no adapter matches. Example: on tab 2,
            // curState stays -1 and falls to default; itemCount is -1, which is not 0, so tips
            // view 4 is chosen.
            curState = -1;
            int itemCount = curState;
            if (viewType != 0) {
                if (viewType == 1) {
                    if (null != financeAdapter) {
                        itemCount = financeAdapter.getCount();
                        curState = financeAdapter.getRequestState();
                    }
                }
            } else if (null != profilesAdapter) {
                itemCount = profilesAdapter.getCount();
                curState = profilesAdapter.getRequestStatus();
            }

            // pick the tips view that fits the adapter's request state
            switch (curState) {
                case 0:
                    result = ChildCommonTipsView.getOrCreateTipsView(context, 1, convertView);
                    break;

                case 1:
                    result = itemCount == 0 ? ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView) : ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    break;

                case 2:
                    result = ChildCommonTipsView.getOrCreateTipsView(context, 3, convertView);
                    break;

                case 3:
                    result = ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView);
                    break;

                case 4:
                    result = ChildCommonTipsView.getOrCreateTipsView(context, 5, convertView);
                    break;

                case 5:
                    result = ChildCommonTipsView.getOrCreateTipsView(context, 8, convertView);
                    break;

                default:
                    result = itemCount == 0 ? ChildCommonTipsView.getOrCreateTipsView(context, 2, convertView) : ChildCommonTipsView.getOrCreateTipsView(context, 4, convertView);
                    break;
            }
        } else if (viewType != 0) {
            if (viewType == 1) {
                // Finance rows are drawn by the adapter itself, with no parent passed.
                result = financeAdapter.getView(position, convertView, null);
            }
        } else {
            result = profilesAdapter.getView(position, convertView, null);
        }
        return result;
    }

    private void ensureFooterViewCreated() {
        if (footerView == null) {
            footerView = new SocialListViewFooterView(context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
        }
    }

    @Override
    public void onRequestCode(int code) {
        isProfilesLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int code, int itemStart, int itemCount) {
        isProfilesLoading = false;
        if (adapterNotify != null) {
            adapterNotify.refreshData();
            adapterNotify.notifyItemRangeChanged(2, itemStart, itemCount);
        }
    }

    @Override
    public void onRequestFinished(int code, boolean isReachEnd) {
        if (adapterNotify != null) {
            adapterNotify.notifyItemRangeChangedPartial(2, code, isReachEnd);
        }
    }

    @Override
    public void onRequestRefresh() {
        if (adapterNotify != null) {
            adapterNotify.refreshData();
        }
    }

    @Override
    public void bindChildView(int position, View parent) {
        int itemType = getChildViewType(position);

        int curState;
        if (itemType == 2) {
            curState = -1;
            int viewType = currentTab;
            if (viewType != 0) {
                if (viewType == 1 && financeAdapter != null) {
                    curState = financeAdapter.getRequestState();
                }
            } else if (profilesAdapter != null) {
                curState = profilesAdapter.getRequestStatus();
            }

            if (curState == 2)
                loadTabData(currentTab, false);
        } else if (itemType != 1) {
            // Finance rows 0, 1 and 2 each map to a detail type and a click event. For example,
            // position 1 gives 776 with "balance_sheet". Any other position returns without
            // opening anything.
            if (itemType == 3) {
                if (financeAdapter.getCount() == 0)
                    return;
                // The detail screen receives the toString(12) form of the code, while the click
                // reports use toString(4).
                String stockCode = stockData.mStockCode.toString(12);
                String stickName = stockData.mStockName;
                int financeType = 775;
                if (position == 0) {
                    financeType = 775;
                    CBossReporter.reportSingleProperty("profit_statement", "stockid", stockData.mStockCode.toString(4));
                } else if (position == 1) {
                    financeType = 776;
                    CBossReporter.reportSingleProperty("balance_sheet", "stockid", stockData.mStockCode.toString(4));
                } else if (position == 2) {
                    financeType = 777;
                    CBossReporter.reportSingleProperty("cash_flow_statement", "stockid", stockData.mStockCode.toString(4));
                } else {
                    return;
                }

                // context must be an Activity here, because the code casts it to Activity for the
                // transition animation after startActivity.
                Intent intent = new Intent(context, FinanceDetailActivity.class);
                intent.putExtra("financeType", financeType);
                intent.putExtra("financeStockCode", stockCode);
                intent.putExtra("financeStockType", "uk");
                intent.putExtra("financeStockName", stickName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left);
            } else if (itemType == 8 && profilesAdapter.getCount() == 0)
                return;
        }
    }

    @Override
    public void onPullProgress(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the profile tab forwards scroll positions to the footer.
        if (currentTab == 0 && footerView != null) {
            footerView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public boolean canLoadMore() {
        // Loading more needs all of these: the profile tab is active, the footer is at the load
        // position, no load is pending, and there are more than 3 children.
        boolean result = false;
        if (currentTab == 0 && footerView != null &&
                footerView.isScrollToLoadPosition(1) &&
                hasMoreData() && !isProfilesLoading && getChildCount() > 3) {
            result = true;
        }
        return result;
    }

    public boolean hasMoreData() {
        int viewType = currentTab;
        return true;
    }
}
