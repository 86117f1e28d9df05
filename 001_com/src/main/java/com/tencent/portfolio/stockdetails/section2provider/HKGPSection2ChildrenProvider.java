/*
 * Serves the rows under a stock page's tab bar from one of four adapters. The choice is made by
 * currentTab, whose values 0 to 3 match the ids each adapter is built with. loadTab switches the
 * tab and asks that adapter for data; getItemCount, getItemViewType and getView then read the same
 * adapter, falling back to a shared ChildCommonTipsView row when it has no rows or its status is
 * not 1. The adapters report back through the IRequestNotify callbacks, which, like loadTab,
 * forward to the IAdapterNotify listener so the host list refreshes. pause cancels pending
 * requests, and destroy drops every reference.
 */
package com.tencent.portfolio.stockdetails.section2provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailActivity;
import com.tencent.portfolio.stockdetails.finance.FinanceListAdapter;
import com.tencent.portfolio.stockdetails.hkProfiles.HKProfilesAdapter;
import com.tencent.portfolio.stockdetails.hkRights.HKRightsListAdapter;
import com.tencent.portfolio.stockdetails.hkTurbo.HKTurboAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;

public class HKGPSection2ChildrenProvider implements IRequestNotify, IChildrenComponent {
    /**
     * One adapter per tab, each built with this object as its IRequestNotify and the tab number as
     * its id; destroy sets all four to null.
     */
    private HKProfilesAdapter profilesAdapter;
    private FinanceListAdapter financeAdapter;
    private HKRightsListAdapter rightsAdapter;
    private HKTurboAdapter turboAdapter;
    private Context context = null;
    private IAdapterNotify notifyListener = null;
    /**
     * Must be set before loadTab for tabs 1 and 2, which read its stock code directly; tabs 0 and
     * 3 pass it on as it is.
     */
    private BaseStockData stockData = null;
    /**
     * Selects the adapter that every row method consults; it starts at 0 and changes only in
     * loadTab.
     */
    private int currentTab = 0;
    /**
     * Set true when loadTab issues a request, and false when it skips one or when a result or
     * error arrives.
     */
    private boolean dataLoaded = false;

    public HKGPSection2ChildrenProvider(Context context, IAdapterNotify notifyListener) {
        this.context = context;
        this.notifyListener = notifyListener;
        // The ids 0 to 3 passed here are the same numbers that loadTab and the row methods switch
        // on.
        this.profilesAdapter = new HKProfilesAdapter(this.context, this, 0);
        this.financeAdapter = new FinanceListAdapter(this.context, this, 1);
        this.rightsAdapter = new HKRightsListAdapter(this.context, this, 2);
        this.turboAdapter = new HKTurboAdapter(this.context, this, 3);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /**
     * With forceLoad false, a tab is fetched only while its adapter is empty, so switching back to
     * a loaded tab reuses its rows; e.g. loadTab(1, false) after finance has rows only notifies
     * the listener.
     */
    public void loadTab(int tabId, boolean forceLoad) {
        this.currentTab = tabId;
        switch (this.currentTab) {
            case 0:
                if (forceLoad || this.profilesAdapter.getCount() == 0) {
                    this.profilesAdapter.requestData(this.stockData);
                    this.dataLoaded = true;
                    break;
                }
                this.dataLoaded = false;
                break;
            case 1:
                if (forceLoad || this.financeAdapter.getCount() == 0) {
                    this.financeAdapter.requestFinance(this.stockData.mStockCode.toString(12));
                    this.dataLoaded = true;
                    break;
                }
                this.dataLoaded = false;
                break;
            case 2:
                if (forceLoad || this.rightsAdapter.getCount() == 0) {
                    this.rightsAdapter.requestRights(this.stockData.mStockCode.toString(12));
                    this.dataLoaded = true;
                    break;
                }
                this.dataLoaded = false;
                break;
            case 3:
                // The turbo adapter counts as empty at one row or fewer, matching getItemCount,
                // which adds a tips row when turbo has a single row.
                if (forceLoad || this.turboAdapter.getCount() <= 1) {
                    this.turboAdapter.setStockData(this.stockData);
                    String startDate = this.turboAdapter.getStartDate();
                    String endDate = this.turboAdapter.getEndDate();
                    // The adapter's current date range is read first, and any pending turbo
                    // request is cancelled before the new one is sent with that range.
                    this.turboAdapter.cancelRequest();
                    this.turboAdapter.requestTurboData(this.stockData, startDate, endDate);
                    this.dataLoaded = true;
                    break;
                }
                this.dataLoaded = false;
                break;
        }
        // The listener is told in every case, even when no request was made, so the list redraws
        // for the newly chosen tab.
        if (this.notifyListener != null) {
            this.notifyListener.notifyDataChanged();
        }
    }

    /**
     * Cancels requests on all four adapters whatever the current tab. Rows already held stay, so a
     * later non-forced loadTab can show them without refetching.
     */
    public void pause() {
        if (this.profilesAdapter != null) {
            this.profilesAdapter.cancelRequests();
        }
        if (this.financeAdapter != null) {
            this.financeAdapter.cancelRequest();
        }
        if (this.rightsAdapter != null) {
            this.rightsAdapter.cancelRequest();
        }
        if (this.turboAdapter != null) {
            this.turboAdapter.cancelRequest();
        }
    }

    /**
     * Example: tab 1 with no finance rows returns 1, the tips row. Tab 3 with one turbo row
     * returns 2, that row plus a tips row, and with 5 turbo rows it returns 5. A null adapter
     * counts as 0 rows.
     */
    @Override
    public int getItemCount() {
        int dataCount = 0;
        switch (this.currentTab) {
            case 0:
                if (this.profilesAdapter != null) {
                    dataCount = this.profilesAdapter.getCount();
                    break;
                }
                break;
            case 1:
                if (this.financeAdapter != null) {
                    dataCount = this.financeAdapter.getCount();
                    break;
                }
                break;
            case 2:
                if (this.rightsAdapter != null) {
                    dataCount = this.rightsAdapter.getCount();
                    break;
                }
                break;
            case 3:
                if (this.turboAdapter != null) {
                    dataCount = this.turboAdapter.getCount();
                    break;
                }
                break;
        }
        // Keep room for the tips row when a tab has no data yet
        if (this.currentTab != 3) {
            if (dataCount == 0) {
                return 1;
            }
            return dataCount;
        } else if (dataCount == 1) {
            return 2;
        } else {
            return dataCount;
        }
    }

    // Type 2 is the common tips row; the others are the tab adapters' own rows
    @Override
    public int getItemViewType(int position) {
        // A tab's own row type is used only when its adapter's status is 1 and it has rows; e.g.
        // finance with status 1 and 3 rows gives 4, but status 1 with 0 rows gives 2.
        switch (this.currentTab) {
            case 0:
                if (this.profilesAdapter != null && this.profilesAdapter.getStatus() == 1 && this.profilesAdapter.getCount() > 0) {
                    return 3;
                }
                return 2;
            case 1:
                if (this.financeAdapter != null && this.financeAdapter.getRequestState() == 1 && this.financeAdapter.getCount() > 0) {
                    return 4;
                }
                return 2;
            case 2:
                if (this.rightsAdapter != null && this.rightsAdapter.getState() == 1 && this.rightsAdapter.getCount() > 0) {
                    return 5;
                }
                return 2;
            case 3:
                // Turbo position 0 always gets type 3, so the adapter draws it. Later positions
                // show the tips row until the adapter has status 1 and more than one row; e.g.
                // count 1 gives 3 at position 0 and 2 at position 1.
                if ((this.turboAdapter == null || this.turboAdapter.getRequestStatus() != 1 || this.turboAdapter.getCount() <= 1) && position != 0) {
                    return 2;
                }
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Tips rows are built from the current adapter's count and status; all other rows are
     * delegated to that adapter with a null parent.
     */
    @Override
    public View getView(int position, View convertView) {
        int dataCount = -1;
        View viewHKTab = null;
        int itemViewType = getItemViewType(position);
        // Stays -1 when the adapter is null, so none of the status branches below match and null
        // is returned.
        int currentState = -1;
        if (itemViewType == 2) {
            switch (this.currentTab) {
                case 0:
                    if (this.profilesAdapter != null) {
                        dataCount = this.profilesAdapter.getCount();
                        currentState = this.profilesAdapter.getStatus();
                        break;
                    }
                    break;
                case 1:
                    if (this.financeAdapter != null) {
                        dataCount = this.financeAdapter.getCount();
                        currentState = this.financeAdapter.getRequestState();
                        break;
                    }
                    break;
                case 2:
                    if (this.rightsAdapter != null) {
                        dataCount = this.rightsAdapter.getCount();
                        currentState = this.rightsAdapter.getState();
                        break;
                    }
                    break;
                case 3:
                    if (this.turboAdapter != null) {
                        dataCount = this.turboAdapter.getCount();
                        currentState = this.turboAdapter.getRequestStatus();
                        break;
                    }
                    break;
            }
            // Status 0 maps to tips kind 1, status 2 to kind 3 and status 3 to kind 2. Status 1
            // gives kind 2 only when the tab is empty, meaning 0 rows or, for turbo, at most 1.
            if (currentState == 0) {
                viewHKTab = ChildCommonTipsView.getOrCreateTipsView(this.context, 1, convertView);
            } else if (currentState == 2) {
                viewHKTab = ChildCommonTipsView.getOrCreateTipsView(this.context, 3, convertView);
            } else if (currentState == 1) {
                if (dataCount == 0 || (this.currentTab == 3 && dataCount <= 1)) {
                    viewHKTab = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, convertView);
                }
            } else if (currentState == 3) {
                viewHKTab = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, convertView);
            }
        } else {
            // position is passed on unchanged, so for turbo row 0 the adapter draws its own first
            // row.
            switch (this.currentTab) {
                case 0:
                    if (this.profilesAdapter != null) {
                        viewHKTab = this.profilesAdapter.getView(position, convertView, null);
                        break;
                    }
                    break;
                case 1:
                    if (this.financeAdapter != null) {
                        viewHKTab = this.financeAdapter.getView(position, convertView, null);
                        break;
                    }
                    break;
                case 2:
                    if (this.rightsAdapter != null) {
                        viewHKTab = this.rightsAdapter.getView(position, convertView, null);
                        break;
                    }
                    break;
                case 3:
                    if (this.turboAdapter != null) {
                        viewHKTab = this.turboAdapter.getView(position, convertView, null);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        return viewHKTab;
    }

    /**
     * Profiles and finance adapters are released, while rights and turbo only have their requests
     * cancelled. Then every reference is dropped, so the null checks in the row methods take their
     * no-adapter paths.
     */
    @Override
    public void destroy() {
        if (this.profilesAdapter != null) {
            this.profilesAdapter.release();
            this.profilesAdapter = null;
        }
        if (this.financeAdapter != null) {
            this.financeAdapter.release();
            this.financeAdapter = null;
        }
        if (this.rightsAdapter != null) {
            this.rightsAdapter.cancelRequest();
            this.rightsAdapter = null;
        }
        if (this.turboAdapter != null) {
            this.turboAdapter.cancelRequest();
            this.turboAdapter = null;
        }
        this.context = null;
        this.notifyListener = null;
        this.stockData = null;
    }

    @Override
    public void onItemClicked(int position) {
        // Tapping a tips row acts only when the adapter's status is 2. It then calls a non-forced
        // loadTab, which requests data only if that adapter is still empty.
        if (getItemViewType(position) == 2) {
            int currentState = -1;
            switch (this.currentTab) {
                case 0:
                    if (this.profilesAdapter != null) {
                        currentState = this.profilesAdapter.getStatus();
                        break;
                    }
                    break;
                case 1:
                    if (this.financeAdapter != null) {
                        currentState = this.financeAdapter.getRequestState();
                        break;
                    }
                    break;
                case 2:
                    if (this.rightsAdapter != null) {
                        currentState = this.rightsAdapter.getState();
                        break;
                    }
                    break;
                case 3:
                    if (this.turboAdapter != null) {
                        currentState = this.turboAdapter.getRequestStatus();
                        break;
                    }
                    break;
            }
            if (currentState == 2) {
                loadTab(this.currentTab, false);
            }
        } else if (this.currentTab == 1 && this.financeAdapter.getCount() != 0) {
            String stockQtCode = this.stockData.mStockCode.toString(12);
            String stockName = this.stockData.mStockName;
            int tag = -1;
            // The first three rows map to tags 774, 773 and 772, each with its own report event;
            // any later row returns without opening anything.
            if (position == 0) {
                tag = 774;
                CBossReporter.reportTickProperty("balance_sheet", "stockID", this.stockData.mStockCode.toString(4));
            } else if (position == 1) {
                tag = 773;
                CBossReporter.reportTickProperty("profit_statement", "stockID", this.stockData.mStockCode.toString(4));
            } else if (position == 2) {
                tag = 772;
                CBossReporter.reportTickProperty("cash_flow_statement", "stockID", this.stockData.mStockCode.toString(4));
            } else {
                return;
            }
            // Opens FinanceDetailActivity with the tag, stock code, name and type. context must be
            // an Activity, because it is cast to one to set the transition.
            Intent intent = new Intent(this.context, FinanceDetailActivity.class);
            intent.putExtra("financeType", tag);
            intent.putExtra("financeStockCode", stockQtCode);
            intent.putExtra("financeStockType", "hk");
            intent.putExtra("financeStockName", stockName);
            this.context.startActivity(intent);
            ((Activity) this.context).overridePendingTransition(2130968581, 2130968584);
        }
    }

    /**
     * Forwards an adapter's change straight to the host listener.
     */
    @Override
    public void onDataChanged() {
        if (this.notifyListener != null) {
            this.notifyListener.notifyDataChanged();
        }
    }

    /**
     * The tag argument is not read. dataLoaded is cleared and the whole list is refreshed before
     * the narrower item notification.
     */
    @Override
    public void onRequestError(int tag) {
        this.dataLoaded = false;
        if (this.notifyListener != null) {
            this.notifyListener.notifyDataChanged();
            this.notifyListener.notifyItemChanged(3);
        }
    }

    /**
     * result is not read; param and requestId are passed on to notifyItemRangeChanged, together
     * with the fixed first argument 3.
     */
    @Override
    public void onRequestResult(int result, int param, int requestId) {
        this.dataLoaded = false;
        if (this.notifyListener != null) {
            this.notifyListener.notifyDataChanged();
            this.notifyListener.notifyItemRangeChanged(3, param, requestId);
        }
    }
}
