package com.tencent.portfolio.stockdetails.section1provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.ChildCommonTipsView;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.analysis.AnalysisAdapter;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailActivity;
import com.tencent.portfolio.stockdetails.finance.FinanceListAdapter;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundsAdapter;
import com.tencent.portfolio.stockdetails.hkProfiles.HKProfilesAdapter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.INewsBuilderGroup;
import com.tencent.portfolio.stockdetails.interfaces.IPullToLoadMoreData;
import com.tencent.portfolio.widget.SocialListViewFooterView;

/**
 * Provides the child rows for the Hong Kong stock section. currentType selects the source: 0 and 1
 * are news lists, 2 is analysis, 3 is profiles, 4 is finance and 5 is funds.
 */
public class HKGPSection1ChildrenProvider
implements IRequestNotify,
IChildrenComponent,
INewsBuilderGroup,
IPullToLoadMoreData {
    protected StockDetailsNewsBuilder newsBuilder = null;
    private int currentType = 0;
    private FinanceListAdapter financeAdapter;
    private HKProfilesAdapter hkProfilesAdapter;
    private HKFundsAdapter hkFundsAdapter;
    private AnalysisAdapter analysisAdapter;
    private Context context = null;
    private BaseStockData stockData = null;
    private IAdapterNotify adapterNotify = null;
    private SocialListViewFooterView footerView;
    private boolean loading = false;

    public HKGPSection1ChildrenProvider(Context context, IAdapterNotify iAdapterNotify) {
        this.newsBuilder = new StockDetailsNewsBuilder(context, this, 20, 0);
        this.context = context;
        this.adapterNotify = iAdapterNotify;
        this.financeAdapter = new FinanceListAdapter(this.context, this, 4);
        this.hkProfilesAdapter = new HKProfilesAdapter(this.context, this, 3);
        this.hkFundsAdapter = new HKFundsAdapter(this.context, this, 2);
        this.analysisAdapter = new AnalysisAdapter(this.context, this, 5);
        this.footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
    }

    public boolean hasFundsItems() {
        return this.hkFundsAdapter != null && this.hkFundsAdapter.isAnyPanelActive();
    }

    public void setStockData(BaseStockData baseStockData) {
        this.stockData = baseStockData;
    }

    /**
     * With bl false, existing rows are kept. With bl true, or when the tab is empty, a request
     * starts and loading is set to true.
     */
    public void loadTab(int n, boolean bl) {
        this.currentType = n;
        n = this.currentType;
        if (n != 0 && n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n == 5) {
                            // Trend polling runs only while tab 5 is shown. Every other branch
                            // except 2 stops it.
                            this.hkFundsAdapter.startTrendPolling();
                            if (!bl && this.hkFundsAdapter.getCount() != 0) {
                                this.loading = false;
                            } else {
                                this.hkFundsAdapter.requestHKFundData(this.stockData);
                                this.loading = true;
                            }
                        }
                    } else {
                        this.hkFundsAdapter.stopTrendPolling();
                        if (!bl && this.financeAdapter.getCount() != 0) {
                            this.loading = false;
                        } else {
                            this.financeAdapter.setStockData(this.stockData);
                            this.loading = true;
                        }
                    }
                } else {
                    this.hkFundsAdapter.stopTrendPolling();
                    if (!bl && this.hkProfilesAdapter.getCount() != 0) {
                        this.loading = false;
                    } else {
                        this.hkProfilesAdapter.requestData(this.stockData);
                        this.loading = true;
                    }
                }
            } else if (!bl && this.analysisAdapter.getCount() != 0) {
                this.loading = false;
            } else {
                this.analysisAdapter.loadData(this.stockData, bl, false);
                this.loading = true;
            }
        } else {
            this.hkFundsAdapter.stopTrendPolling();
            if (!bl && this.newsBuilder.hasItems(this.currentType)) {
                this.loading = false;
            } else {
                this.newsBuilder.refreshNews(this.stockData, this.currentType, bl, false);
                this.loading = true;
            }
        }
        this.adapterNotify.refreshData();
    }

    public void releaseNewsBuilder() {
        if (this.newsBuilder != null) {
            this.newsBuilder.cancelRequests();
        }
    }

    @Override
    public void onPullProgress(int n, int n2, int n3) {
        // The footer scroll position is tracked only for the paged tabs 0, 1 and 2.
        int n4 = this.currentType;
        if (n4 == 0 || n4 == 1 || n4 == 2) {
            if (this.footerView != null) {
                this.footerView.setOnScrollParamsMethod(n, n2, n3);
            }
        }
    }

    @Override
    public boolean hasMoreData() {
        // More rows load only if the footer is at the load position, no request is in flight, and
        // more than three rows are shown.
        return this.footerView != null && this.footerView.isScrollToLoadPosition(1) && this.hasMoreItems() && !this.loading && this.getChildCount() > 3;
    }

    public boolean hasMoreItems() {
        int n = this.currentType;
        boolean bl = true;
        if (n != 0 && n != 1) {
            if (n == 2) {
                bl = this.analysisAdapter.canLoadMoreNews();
            }
        } else if ((this.newsBuilder != null ? this.newsBuilder.getLoadState(this.currentType) : -1) == 5) {
            bl = false;
        }
        return bl;
    }

    @Override
    public void loadMore() {
        int n = this.currentType;
        // Tab 0 alone reports the scroll-to-load event. After that, tabs 0 and 1 page the same
        // way.
        if (n != 0) {
            if (n != 1) {
                if (n == 2 && this.analysisAdapter != null) {
                    this.analysisAdapter.loadNextNewsPage();
                    this.loading = true;
                }
            } else if (this.newsBuilder != null) {
                this.newsBuilder.refreshNews(this.stockData, this.currentType, false, true);
                this.loading = true;
            }
        } else {
            CBossReporter.reportEventName("news_gegu_slip");
            if (this.newsBuilder != null) {
                this.newsBuilder.refreshNews(this.stockData, this.currentType, false, true);
                this.loading = true;
            }
        }
    }

    @Override
    public int getChildCount() {
        int n = 0;
        int n2 = this.currentType;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 != 2) {
                    if (n2 != 3) {
                        if (n2 != 4) {
                            if (n2 == 5 && this.hkFundsAdapter != null) {
                                n = this.hkFundsAdapter.getCount();
                            }
                        } else if (this.financeAdapter != null) {
                            n = this.financeAdapter.getCount();
                        }
                    } else if (this.hkProfilesAdapter != null) {
                        n = this.hkProfilesAdapter.getCount();
                    }
                } else if (this.analysisAdapter != null) {
                    // The extra row is the load-more footer.
                    n = this.analysisAdapter.getCount() + 1;
                }
            } else if (this.newsBuilder != null) {
                // Tab 1 rows are up to three type-7 items, then this tab's items plus two. For
                // example, 5 items with 4 type-7 items gives 3 + 7 = 10 rows.
                n2 = this.newsBuilder.getItemCount(this.currentType) == 0 ? 2 : this.newsBuilder.getItemCount(this.currentType) + 2;
                int n3 = this.newsBuilder.getItemCount(7);
                n = n3 >= 3 ? 3 : n3;
                n += n2;
            }
        } else {
            n = this.newsBuilder.getItemCount(this.currentType);
            // The footer row is added only when the server reports a nonzero total.
            if (this.newsBuilder.getTotalCount(this.currentType) > 0) {
                n = this.newsBuilder.getItemCount(this.currentType) + 1;
            }
        }
        // There is always at least one row, so an empty tab can still show its status tip.
        if (n == 0) {
            n = 1;
            return n;
        }
        return n;
    }

    @Override
    public int getChildViewType(int n) {
        int n2 = this.currentType;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 != 2) {
                    if (n2 != 3) {
                        if (n2 != 4) {
                            if (n2 != 5) {
                                return 2;
                            }
                            if (this.hkFundsAdapter != null && this.hkFundsAdapter.getRequestState() == 1 && this.hkFundsAdapter.getCount() > 0) {
                                return 4;
                            }
                            return 2;
                        }
                        if (this.financeAdapter != null && this.financeAdapter.getRequestState() == 1 && this.financeAdapter.getCount() > 0) {
                            return 3;
                        }
                        return 2;
                    }
                    if (this.hkProfilesAdapter != null && this.hkProfilesAdapter.getStatus() == 1 && this.hkProfilesAdapter.getCount() > 0) {
                        return 8;
                    }
                    return 2;
                }
                n2 = this.analysisAdapter.getCount();
                if (n2 <= 0) {
                    return 2;
                }
                if (n < n2) {
                    return this.analysisAdapter.getItemHeight(n);
                }
                return 19;
            }
            n2 = this.newsBuilder.getItemCount(this.currentType) == 0 ? 2 : this.newsBuilder.getItemCount(this.currentType) + 2;
            int n3 = this.newsBuilder.getItemCount(7);
            int n4 = n3 >= 3 ? 3 : n3;
            n2 += n4;
            // The last row is the footer. Rows below n4 are type-7 items, row n4 is the type-11
            // divider, and later rows are offset by n4 plus one.
            if (n2 > 0 && n < n2 - 1) {
                if (n < n4) {
                    return this.newsBuilder.getItemLayoutType(n, 7);
                }
                if (n == n4) {
                    return this.newsBuilder.getItemLayoutType(n, 11);
                }
                return this.newsBuilder.getItemLayoutType(n - n4 - 1, 1);
            }
            if (n2 > 0) {
                return 19;
            }
            return 2;
        }
        n2 = this.newsBuilder.getItemCount(this.currentType);
        if (n2 > 0 && n < n2) {
            return 1;
        }
        if (n2 > 0) {
            return 19;
        }
        return 2;
    }

    @Override
    public View getChildView(int position, View view) {
        View childView = null;
        int n2 = this.getChildViewType(position);
        // View type 19 is the footer row. It shows a spinner while loading, otherwise the
        // end-of-list or more wording.
        if (n2 == 19) {
            // load-more footer row
            if (this.footerView == null) {
                this.footerView = new SocialListViewFooterView(this.context, SocialListViewFooterView.StyleType.FooterBlackInPanda);
            }
            childView = this.footerView.getSocialListViewFooterView();
            if (this.loading) {
                this.footerView.stopShowFooterWording();
                this.footerView.startShowFooterLoading();
            } else {
                boolean bl = !this.hasMoreItems();
                this.footerView.setIsAllItemsEnd(bl);
                this.footerView.stopShowFooterLoading();
                this.footerView.startShowFooterWording(bl);
            }
        } else if (n2 == 2) {
            int n3 = this.currentType;
            if (n3 != 0 && n3 != 1) {
                if (n3 != 2) {
                    if (n3 != 3) {
                        if (n3 != 4) {
                            if (n3 != 5) {
                                n3 = -1;
                                n2 = -1;
                            } else if (this.hkFundsAdapter != null) {
                                n2 = this.hkFundsAdapter.getCount();
                                n3 = this.hkFundsAdapter.getRequestState();
                            } else {
                                n3 = -1;
                                n2 = -1;
                            }
                        } else if (this.financeAdapter != null) {
                            n2 = this.financeAdapter.getCount();
                            n3 = this.financeAdapter.getRequestState();
                        } else {
                            n3 = -1;
                            n2 = -1;
                        }
                    } else if (this.hkProfilesAdapter != null) {
                        n2 = this.hkProfilesAdapter.getCount();
                        n3 = this.hkProfilesAdapter.getStatus();
                    } else {
                        n3 = -1;
                        n2 = -1;
                    }
                } else if (this.analysisAdapter != null) {
                    n2 = this.analysisAdapter.getCount();
                    n3 = this.analysisAdapter.getRatingState();
                } else {
                    n3 = -1;
                    n2 = -1;
                }
            } else if (this.newsBuilder != null) {
                n2 = this.newsBuilder.getItemCount(this.currentType);
                n3 = this.newsBuilder.getLoadState(this.currentType);
            } else {
                n3 = -1;
                n2 = -1;
            }
            // Picks the tip view from the load state. A state of 1 shows the tip-2 view when there
            // are no rows, and the tip-4 view otherwise.
            if (n3 == 0) {
                childView = ChildCommonTipsView.getOrCreateTipsView(this.context, 1, view);
            } else if (n3 == 1) {
                childView = n2 == 0 ? ChildCommonTipsView.getOrCreateTipsView(this.context, 2, view) : ChildCommonTipsView.getOrCreateTipsView(this.context, 4, view);
            } else if (n3 == 2) {
                childView = ChildCommonTipsView.getOrCreateTipsView(this.context, 3, view);
            } else if (n3 == 3) {
                childView = ChildCommonTipsView.getOrCreateTipsView(this.context, 2, view);
            } else if (n3 == 4) {
                childView = ChildCommonTipsView.getOrCreateTipsView(this.context, 5, view);
            } else if (n3 == 5) {
                childView = ChildCommonTipsView.getOrCreateTipsView(this.context, 8, view);
            } else {
                childView = n2 == 0 ? ChildCommonTipsView.getOrCreateTipsView(this.context, 2, view) : ChildCommonTipsView.getOrCreateTipsView(this.context, 4, view);
            }
        } else {
            int n3 = this.currentType;
            if (n3 == 0 || n3 == 1) {
                if (this.newsBuilder != null) {
                    n2 = this.currentType;
                    if (n2 == 1) {
                        n3 = this.newsBuilder.getItemCount(7);
                        n3 = n3 >= 3 ? 3 : n3;
                        // This offset of the type-7 block plus one divider must match
                        // getChildViewType and bindChildView.
                        n2 = n3 + 1;
                        if (position < n2 - 1) {
                            childView = this.newsBuilder.getChildView2(position, 7, view, null, 2);
                        } else if (position == n2 - 1) {
                            childView = this.newsBuilder.getChildView2(position, 13, view, null, 2);
                        } else if (position >= n2) {
                            childView = this.newsBuilder.getChildView2(position - n2, this.currentType, view, null, 2);
                        }
                    } else {
                        childView = this.newsBuilder.getChildView2(position, n2, view, null, 2);
                    }
                }
            } else if (n3 == 2) {
                childView = this.analysisAdapter != null ? this.analysisAdapter.getView(position, view, null) : null;
            } else if (n3 == 3) {
                childView = this.hkProfilesAdapter != null ? this.hkProfilesAdapter.getView(position, view, null) : null;
            } else if (n3 == 4) {
                childView = this.financeAdapter != null ? this.financeAdapter.getView(position, view, null) : null;
            } else if (n3 == 5) {
                if (this.hkFundsAdapter != null) {
                    childView = this.hkFundsAdapter.getView(position, view, null);
                }
            }
        }
        return childView;
    }

    @Override
    public void destroy() {
        if (this.newsBuilder != null) {
            this.newsBuilder.release();
            this.newsBuilder = null;
        }
        if (this.financeAdapter != null) {
            this.financeAdapter.reset();
            this.financeAdapter.release();
            this.financeAdapter = null;
        }
        if (this.hkProfilesAdapter != null) {
            this.hkProfilesAdapter.release();
            this.hkProfilesAdapter = null;
        }
        if (this.hkFundsAdapter != null) {
            this.hkFundsAdapter.release();
            this.hkFundsAdapter = null;
        }
        if (this.analysisAdapter != null) {
            this.analysisAdapter.release();
            this.analysisAdapter.recycle();
            this.analysisAdapter = null;
        }
        this.stockData = null;
        this.adapterNotify = null;
        this.context = null;
    }

    @Override
    public void onShow() {
        if (this.hkProfilesAdapter != null) {
            this.hkProfilesAdapter.resetIncomesView();
        }
        if (this.hkFundsAdapter != null) {
            this.hkFundsAdapter.refreshPanels();
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void bindChildView(int n, View view) {
        int n2 = this.getChildViewType(n);
        if (n2 == 2) {
            n2 = -1;
            int n3 = this.currentType;
            if (n3 != 0 && n3 != 1) {
                if (n3 != 2) {
                    if (n3 != 3) {
                        if (n3 != 4) {
                            if (n3 == 5 && this.hkFundsAdapter != null) {
                                n2 = this.hkFundsAdapter.getRequestState();
                            }
                        } else if (this.financeAdapter != null) {
                            n2 = this.financeAdapter.getRequestState();
                        }
                    } else if (this.hkProfilesAdapter != null) {
                        n2 = this.hkProfilesAdapter.getStatus();
                    }
                } else if (this.analysisAdapter != null) {
                    n2 = this.analysisAdapter.getRatingState();
                }
            } else if (this.newsBuilder != null) {
                n2 = this.newsBuilder.getLoadState(this.currentType);
            }
            // In the tip row, state 2 retries the tab, and state 1 pages more news when the
            // network is up.
            if (n2 == 2) {
                this.loadTab(this.currentType, false);
            } else if (n2 == 1) {
                int n4 = this.currentType;
                if (n4 == 0) {
                    CBossReporter.reportSingleProperty("sd_news_more_click", "stockid", this.stockData.mStockCode.toString(4));
                } else if (n4 == 1) {
                    CBossReporter.reportSingleProperty("sd_announce_more_click", "stockid", this.stockData.mStockCode.toString(4));
                }
                if (TPNetworkMonitor.isNetworkAvailable()) {
                    this.onRequestRefresh();
                    // newsBuilder is used here without a null check, and stockData is read for
                    // tabs 0 and 1.
                    this.newsBuilder.refreshNews(this.stockData, this.currentType, false, true);
                    this.loading = true;
                }
            }
        } else if (n2 == 1) {
            if (this.newsBuilder != null) {
                if (this.currentType == 1) {
                    n2 = this.newsBuilder.getItemCount(7);
                    n2 = n2 >= 3 ? 3 : n2;
                    n2 = n2 + 1;
                    // Taps on the type-7 block and on the divider in tab 1 open nothing.
                    if (n >= n2) {
                        this.newsBuilder.openNewsDetail(this.currentType, n - n2, view);
                    }
                } else {
                    this.newsBuilder.openNewsDetail(this.currentType, n, view);
                }
            }
        } else if (n2 == 3) {
            String string = null;
            String string2 = "hk";
            if (this.financeAdapter.getCount() == 0) {
                return;
            }
            String string3 = this.stockData.mStockCode.toString(12);
            // Finance rows 0, 1 and 2 map to detail type codes. Any other row leaves n at 0 and
            // starts nothing.
            if (n == 0) {
                string = "balance_sheet";
                n = 774;
            } else if (n == 1) {
                string = "profit_statement";
                n = 773;
            } else if (n == 2) {
                string = "cash_flow_statement";
                n = 772;
            } else {
                n = 0;
            }
            if (n != 0) {
                if (string != null) {
                    CBossReporter.reportSingleProperty(string, "stockid", this.stockData.mStockCode.toString(4));
                }
                String string4 = this.stockData.mStockName;
                Intent intent = new Intent(this.context, FinanceDetailActivity.class);
                intent.putExtra("financeType", n);
                intent.putExtra("financeStockCode", string3);
                intent.putExtra("financeStockType", string2);
                intent.putExtra("financeStockName", string4);
                this.context.startActivity(intent);
                ((Activity)this.context).overridePendingTransition(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left);
            }
        }
    }

    @Override
    public void onRequestRefresh() {
        this.adapterNotify.refreshData();
    }

    /**
     * Both the code and the result callbacks clear loading, so the footer stops its spinner.
     */
    @Override
    public void onRequestCode(int n) {
        this.loading = false;
        if (this.adapterNotify != null) {
            this.adapterNotify.refreshData();
            this.adapterNotify.notifyItemChanged(2);
        }
    }

    @Override
    public void onRequestResult(int n, int n2, int n3) {
        this.loading = false;
        if (this.adapterNotify != null) {
            this.adapterNotify.refreshData();
            this.adapterNotify.notifyItemRangeChanged(2, n2, n3);
        }
    }

    @Override
    public void onRequestFinished(int n, boolean bl) {
        if (this.adapterNotify != null) {
            this.adapterNotify.notifyItemRangeChangedPartial(2, n, bl);
        }
    }

    @Override
    public void setLoadingState(boolean bl) {
        this.newsBuilder.setLoadingState(bl);
    }

    @Override
    public void setNewsCount(int n) {
        this.newsBuilder.setNewsCount(n);
    }

}
