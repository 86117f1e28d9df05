/*
 * Shows a pull-to-refresh list of big-event news for the kind passed in the intent, and opens
 * stock details when an item is tapped. loadData fetches the first page on create, on pull and on
 * tapping the error view, and replaces the adapter's list. loadMore is started from the footer,
 * sends pageCursor and appends to the list. Callbacks record hasMore and pageCursor and normally
 * end in onLoadFinished, which stops the refresh header, hides the loading tips and sets the
 * footer status from hasMore. isLocalData from the last first-page result decides whether a
 * connection failure replaces the list with the error view.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.request.CNews2CallCenter;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Screen listing all big-event items for one kind. The first page loads on create, and later pages
 * load from the footer using pageCursor. requestId holds only the most recent request; a refresh
 * or a load-more cancels the earlier one before overwriting it.
 */
public class RecommendAllBigEventTipsActivity extends TPBaseActivity {
    /**
     * Cursor from the latest response; loadMore sends it as the next page position, and a refresh
     * resets it to 0.
     */
    long pageCursor;
    RelativeLayout containerLayout;
    TextView tipsText;
    RecommendAllBigEventTipsAdapter adapter;
    /**
     * Set by every successful response; updateFooterState turns it into footer status 0 when true
     * and 2 when false.
     */
    boolean hasMore;
    /**
     * Written only by loadData's success callback; when true, a later first-page connection
     * failure keeps the existing list instead of showing the error view.
     */
    boolean isLocalData;
    /**
     * Stays -1 until loadData runs in onCreate.
     */
    private int requestId = -1;
    private TPTips loadingTips;
    private ImageView backButton;
    private CommonPtrFrameLayout refreshLayout;
    private View emptyView;
    private ProgressBar footerProgress;
    private NewsListViewGetMoreFooter loadMoreFooter;
    /**
     * Read once from the intent extras and sent with every request; stays null when the intent has
     * no extras.
     */
    private String kind;
    /**
     * Resolved in loadData and reused by loadMore, so loadMore relies on loadData having run
     * first.
     */
    private String userId;
    private WrapRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_big_event);
        // Views must exist before the loading tips are shown on containerLayout and before any
        // callback touches the adapter, and kind must be read before loadData sends it.
        initViews();
        readKindFromIntent();
        showLoadingTips();
        // Passes false because no earlier request exists yet to cancel and pageCursor is still 0.
        loadData(false);
    }

    private void initViews() {
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerview);
        containerLayout = (RelativeLayout) findViewById(R.id.root_layout);
        emptyView = findViewById(R.id.empty_layout);
        loadingTips = new TPTips(this, R.layout.common_loading_view);
        //设置头部
        backButton = (ImageView) findViewById(R.id.head_title_back);
        tipsText = (TextView) findViewById(R.id.tips_title_text);
        // The back button may be absent from the layout, so the listener is attached only when it
        // was found.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(RecommendAllBigEventTipsActivity.this);
                }
            });
        }

        refreshLayout = (CommonPtrFrameLayout) findViewById(R.id.list_view_pull_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                // The offline toast does not stop the request: loadData(true) runs either way, and
                // the refresh header stops only when a callback reaches onLoadFinished.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    TPToast.showErrorToast(containerLayout, 1);
                }
                loadData(true);
            }
        });
        // The header serves both as the visible header view and as a UI handler, so it follows the
        // pull and refresh states reported by PtrFrameLayout.
        CommonRefreshHeader header = new CommonRefreshHeader(this);
        header.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        //添加FooterView
        initFooter();

        // The footer has already been added to the recycler view by initFooter at this point.
        adapter = new RecommendAllBigEventTipsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setOnItemClickListener(new RecommendAllBigEventTipsAdapter$OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The cast holds because the adapter passes the tapped view's tag, which
                // onBindViewHolder sets to the bound bigEventNewsItem.
                final CEachNews2ListItem.bigEventNewsItem newsItem = (CEachNews2ListItem.bigEventNewsItem) data;
                BaseStockData baseStockData = new BaseStockData();
                baseStockData.mStockCode = newsItem.bigEventNewsStockCode;
                baseStockData.mStockName = newsItem.bigEventNewsStockName;
                // Only the code and name come from the news item; the SmartDB query fills in the
                // rest of the stock data and returns it in stockData.
                SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                    @Override
                    public void result_queryBaseStockData(int iRet, BaseStockData stockData) {
                        // On iRet 0, StockDetailsActivity receives a one-element list whose index
                        // 0 is the looked-up stock; any other result shows a toast saying the
                        // stock format is invalid.
                        if (iRet == 0) {
                            Bundle bundle = new Bundle();
                            ArrayList<BaseStockData> listData = new ArrayList<BaseStockData>();
                            listData.add(stockData);
                            bundle.putSerializable("simpledatalist", listData);
                            bundle.putInt("current", 0);
                            TPActivityHelper.showActivity(RecommendAllBigEventTipsActivity.this, StockDetailsActivity.class, bundle, 102, 101);
                        } else {
                            TPToast.showToast(containerLayout, "股票格式不正确");
                        }
                    }
                });
            }
        });
    }

    private void readKindFromIntent() {
        // Both getIntent() and getExtras() are checked; if either is null, kind keeps its current
        // value.
        if ((getIntent() != null) && getIntent().getExtras() != null) {
            kind = (String) getIntent().getExtras().getSerializable("kind");
        }
    }

    /**
     * 显示加载动画
     */
    final void showLoadingTips() {
        // loadingTips is created in initViews, so a call before initViews does nothing.
        if (loadingTips != null) {
            loadingTips.show(containerLayout);
        }
    }


    private void loadData(final boolean refresh) {
        // Only a refresh resets the cursor and cancels the pending request; the first load on
        // create passes false.
        if (refresh) {
            pageCursor = 0;
            CNews2CallCenter.getInstance().cancelRequest(requestId);
        }
        // The login UIN identifies the user, with the device OMG ID used when the UIN is empty.
        userId = PortfolioUserInfo.INSTANCE.getUserUIN();
        if (TextUtils.isEmpty(userId))
            userId = DeviceInfo.shared().getOMGIDString();

        // The cursor argument is fixed at 0, so loadData always fetches the first page whatever
        // pageCursor holds.
        requestId = CNews2CallCenter.getInstance().requestAllBigEventList(userId, 0, kind, refresh,
                new CNews2CallCenter.CRecommendNewsAllBigEventListDelegate() {
                    @Override
                    public void onAllBigEventListComplete(boolean isLocaData, ArrayList<CEachNews2ListItem.bigEventNewsItem> arrayList, boolean hasMore,
                                  long cursor, long newMessageTime, String subtitle) {
                        RecommendAllBigEventTipsActivity.this.hasMore = hasMore;
                        RecommendAllBigEventTipsActivity.this.isLocalData = isLocaData;
                        pageCursor = cursor;
                        // With a null list only the state fields above change: the views stay as
                        // they are and onLoadFinished is not called.
                        if (arrayList != null) {
                            showContentView();
                            if (tipsText != null) {
                                tipsText.setText(subtitle);
                            }

                            if (adapter != null) {
                                // false replaces the adapter's list with arrayList itself rather
                                // than appending.
                                adapter.setData(arrayList, false);
                            }
                            if (!isLocaData) {
                                TPToast.showToast(containerLayout, "自选提醒更新成功", 2f);
                            }
                            // First loads (refresh false) finish on any result, but a refresh that
                            // returns local data skips onLoadFinished, leaving the header running
                            // until a non-local result or a failure arrives.
                            if (!refresh) {
                                onLoadFinished();
                            } else if (refresh && !isLocaData) {
                                onLoadFinished();
                            }
                        }
                    }


                    @Override
                    public void onAllBigEventListFailed(int connectionError, int dataError) {
                        // On a connection error the list gives way to the error view only when no
                        // local data is shown; otherwise the cached items stay and only the toast
                        // appears.
                        if (connectionError != 0) {
                            TPToast.showErrorToast(containerLayout, 1);
                            if (!isLocalData) {
                                showErrorView();
                            }
                        }
                        if (dataError != 0) {
                            TPToast.showToast(containerLayout, "正文数据加载失败", 2f);
                        }
                        // Both codes can be non-zero, giving two toasts; this call runs on every
                        // failure, so the header and loading tips always stop.
                        onLoadFinished();
                    }
                });
    }


    /**
     * 加载数据
     */
    final void loadMore() {
        // Status 1 is not 0, so the footer's click handler ignores further taps until
        // onLoadFinished sets the status from hasMore again.
        setFooterState(1);
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        // Uses the userId resolved in loadData and the pageCursor from the previous response, with
        // refresh false.
        requestId = CNews2CallCenter.getInstance().requestAllBigEventList(userId, pageCursor, kind, false, new CNews2CallCenter.CRecommendNewsAllBigEventListDelegate() {
            @Override
            public void onAllBigEventListComplete(boolean isLocaData, ArrayList<CEachNews2ListItem.bigEventNewsItem> arrayList, boolean hasMore,
                          long cursor, long newMessageTime, String errstr) {
                RecommendAllBigEventTipsActivity.this.hasMore = hasMore;
                showContentView();
                pageCursor = cursor;
                if (adapter != null) {
                    // true appends the new page after the items already shown.
                    adapter.setData(arrayList, true);
                }
                if (!isLocaData) {
                    // Only network data updates the stored last-update time; commit() writes it
                    // synchronously.
                    PConfiguration.sSharedPreferences.edit().putLong("RecommendNewsLastUpdateTime", newMessageTime).commit();
                }
                onLoadFinished();
            }

            @Override
            public void onAllBigEventListFailed(int connectionError, int dataError) {
                // Failures only show toasts; the list stays, pageCursor is unchanged, and the
                // footer returns to 0 or 2 from the old hasMore, so with more pages a tap retries
                // the same cursor.
                if (connectionError != 0) {
                    TPToast.showErrorToast(containerLayout, 1);
                }
                if (dataError != 0) {
                    TPToast.showToast(containerLayout, "正文数据加载失败", 2f);
                }
                onLoadFinished();
            }
        });

    }


    /**
     * 初始化FooterView
     */
    private void initFooter() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; WrapRecyclerView hosts it through addFooterView below.
        View footerView = inflater.inflate(R.layout.listview_footer, null);
        loadMoreFooter = (NewsListViewGetMoreFooter) footerView.findViewById(R.id.listhead_main_get_more);
        loadMoreFooter.reset();
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listhead_footer_pb);
        footerProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable.page_spinner));
        // Initial status 4 is not 0, so the footer ignores taps until the first onLoadFinished
        // sets it to 0 or 2.
        setFooterState(4);
        loadMoreFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 0, set by updateFooterState when hasMore is true, starts loadMore.
                if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0) {
                    loadMore();
                }
            }
        });

        recyclerView.addFooterView(footerView);
    }

    public void setFooterState(int state) {
        if (loadMoreFooter != null) {
            loadMoreFooter.setGetMoreStatus(state);
        }
    }

    //刷新结束
    public void onLoadFinished() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (loadingTips != null) {
            loadingTips.dismiss();
        }
        // The footer is updated last, from the hasMore value the finished callback stored.
        updateFooterState();
    }

    private void updateFooterState() {
        // Maps hasMore to the footer: true gives 0, which the footer click accepts, and false
        // gives 2, which it ignores.
        if (!hasMore) {
            setFooterState(2);
        } else if (hasMore) {
            setFooterState(0);
        }
    }

    /**
     * 显示错误View
     */
    final void showErrorView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            // Tapping the error view starts a refresh from cursor 0 and shows the loading tips
            // again; each call reassigns the listener.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData(true);
                    showLoadingTips();
                }
            });
        }
    }

    /**
     * Reverses showErrorView; success callbacks call it before updating the adapter.
     */
    final void showContentView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes through TPActivityHelper and consumes the event; other keys return
        // false without calling the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        pageCursor = 0;
        // Cancels the request held in requestId before the base class tears down.
        CNews2CallCenter.getInstance().cancelRequest(requestId);
        super.onDestroy();
    }
}
