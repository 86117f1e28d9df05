/*
 * Loads and shows one stock's trading-list records for the date given at launch. loadData asks
 * CMarketCallCenter for the records and passes the whole list, plus the first record's closing
 * price, change and turnover, to LHBDetailsListAdapter in one parameter map. The adapter is made
 * on the first successful load and refreshed on later ones. An empty result, or a failure before
 * any data has been shown, brings up the no-data view, and tapping it runs loadData again.
 * onDestroy cancels the request still in flight.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.market.data.CNewStockData.CLHBDetailData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One stock's trading-list records of a day, opened with its name (zqjc), code (zqdm) and the
 * trade date (jyrq, absent for its latest listing). The top bar's quote button opens the stock's
 * detail page; each seat row opens that seat's records (LHBDetailsListAdapter).
 */
public class LHBDetailsActivity extends TPBaseActivity {
    @BindView(R.id.lhb_details_top_bar_hangqing_txt)
    TextView mHangqingBtn;
    @BindView(R.id.detail_top_bar_txt)
    TextView mTxtTitle;
    @BindView(R.id.lhb_details_top_bar_rlt)
    RelativeLayout mRlt;
    @BindView(R.id.lhb_details_no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.expand_detail_list)
    PullToRefreshListView mListView;

    /**
     * Read once from the launch extras; each stays null when its extra or the whole bundle is
     * missing, and is passed on as is to the request and the quote lookup.
     */
    private String stockName;
    private String stockCode;
    private String tradeDate;
    private LHBDetailsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lhb_details);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stockName = bundle.getString("zqjc");
            stockCode = bundle.getString("zqdm");
            tradeDate = bundle.getString("jyrq");
        }
        // With no name, the title keeps the text it has in the layout.
        if (!TextUtils.isEmpty(stockName)) {
            mTxtTitle.setText(stockName);
        }
        // Pulling the list does not reload it; the only reload path is a tap on the no-data view.
        mListView.setPullToRefreshEnabled(false);
        mHangqingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockDetails();
            }
        });
        loadData();
    }

    /**
     * Shows the loading view before the request; both callback paths dismiss it before doing
     * anything else.
     */
    final void loadData() {
        showCommonLoading("");
        CMarketCallCenter.getInstance().requestLHBDetails(stockCode, tradeDate, new CMarketCallCenter.CLHBDetailsCallback() {
            @Override
            public void onLHBDetailsComplete(Object result, boolean fromCache) {
                dissmissCommonLoading();
                ArrayList<CLHBDetailData> records = (ArrayList<CLHBDetailData>) result;
                // A null result and an empty list are handled alike: an error toast, then the
                // no-data view, which also hides a list that an earlier load had filled.
                if (records == null || records.size() == 0) {
                    TPToast.showErrorToast(mRlt, 2);
                    showNoData();
                    return;
                }
                // The header's price, change and turnover are the stock's values of that day,
                // the same on every record.
                CLHBDetailData first = records.get(0);
                // The list and the three header values go to the adapter together, under these
                // keys.
                HashMap<String, Object> params = new HashMap<>();
                params.put("listData", records);
                params.put("jrsp", first.jrsp);
                params.put("zdf", first.zdf);
                params.put("cje", first.cje);
                // Only the first successful load creates and attaches the adapter; later ones hand
                // it a new map through refreshData.
                if (mAdapter == null) {
                    mAdapter = new LHBDetailsListAdapter(LHBDetailsActivity.this, params);
                    mAdapter.setQueryParams(0, stockCode);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.refreshData(params);
                }
                // Set on every success, because a retry from the no-data view may have left the
                // list hidden.
                mListView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            }

            @Override
            public void onLHBDetailsFailed(int connectionErrorCode, int serverRecode, int dataType, String domainName) {
                dissmissCommonLoading();
                // Only connection errors raise a toast; a failure reported by the server with no
                // connection error is silent.
                if (connectionErrorCode != 0) {
                    TPToast.showErrorToast(mRlt, 1);
                }
                // When records are already shown, a failed reload leaves them in place.
                if (mAdapter == null) {
                    showNoData();
                }
            }
        });
    }

    /**
     * Each call sets a new click listener, replacing the one from an earlier call.
     */
    final void showNoData() {
        mListView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        // Tapping the no-data view hides it and sends the request again.
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoDataView.setVisibility(View.GONE);
                loadData();
            }
        });
    }

    /**
     * Only the name and code are known here; the database lookup fills in the rest before the
     * detail page opens.
     */
    private void openStockDetails() {
        BaseStockData stockData = new BaseStockData(stockName, stockCode, "");
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int err, BaseStockData basestockdata) {
                // On success the detail page gets a one-stock list with index 0 as the current
                // stock; otherwise a short toast says the stock type is unknown.
                if (err == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> stocks = new ArrayList<>();
                    stocks.add(basestockdata);
                    bundle.putSerializable("simpledatalist", stocks);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity(LHBDetailsActivity.this, StockDetailsActivity.class, bundle, 102, 101);
                } else {
                    TPToast.shortTimeShow(LHBDetailsActivity.this, "股票类型未知");
                }
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and only when isValidKeyUp accepts it; other keys return false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback cannot touch views after the activity is
        // destroyed.
        CMarketCallCenter.getInstance().cancelRequest();
        super.onDestroy();
    }
}
