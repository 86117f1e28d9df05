/*
 * Shows a ranked stock list for one category whose code and name arrive in the intent extras.
 * onCreate binds the views, reads the extras, and sets the title and a column label chosen by the
 * category code. It then requests the list through the shared CMarketCallCenter. Success installs
 * a LongHuBangDetailListAdapter. Failure shows error toasts and, if no flagged success has come
 * yet, a no-data view that retries when tapped. Tapping a row reports the click and opens
 * LHBDetailsActivity with the stock's name and code, and onDestroy cancels the pending request.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.market.data.CLongHuBangItemData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.request.CMarketCallCenter.CLongHuBangDetailListCallback;

import java.util.ArrayList;
import java.util.Properties;

public class LongHuBangDetailListActivity extends TPBaseActivity
{
    /**
     * Holds the latest list from onSuccess; a new adapter is built around it on each non-empty
     * result.
     */
    ArrayList<CLongHuBangItemData> dataList;
    @BindView(R.id.longhubang_details_list)
    PullToRefreshListView mRefreshListView;
    @BindView(R.id.longhubang_details_list_title)
    TextView mTitleView;
    @BindView(R.id.longhubang_details_list_zdf)
    TextView mHeaderZDFView;
    @BindView(R.id.longhubang_details_list_main)
    RelativeLayout mMainView;
    @BindView(R.id.longhubang_details_list_nodata)
    LinearLayout mNoDataView;
    TPTips loadingTips;
    /**
     * Set to true by the first onSuccess whose flag is true and never cleared; once it is true,
     * failures no longer show the no-data view.
     */
    boolean hasData = false;
    private String typeCode;
    private String typeName;

    /**
     * Tied to the back view by the binding class rather than by an id in this annotation.
     */
    @OnClick
    public void onBack()
    {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longhubang_detals_list);
        // Binding must come before initViews, which uses the bound fields, and initViews must run
        // before loadData, which shows the loadingTips created there; readIntentExtras supplies
        // typeCode and typeName for both.
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadData();
    }

    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            typeCode = bundle.getString("xxlxdm");
            typeName = bundle.getString("xxlx");
        }
    }

    private void initViews()
    {
        if (!TextUtils.isEmpty(typeName)) {
            mTitleView.setText(typeName);
        }
        // Code "070003" labels the column amplitude (振幅), "070004" turnover rate (换手率), and any
        // other code price change (涨跌幅).
        if ("070003".equals(typeCode)) {
            mHeaderZDFView.setText("振幅");
        } else if ("070004".equals(typeCode)) {
            mHeaderZDFView.setText("换手率");
        } else {
            mHeaderZDFView.setText("涨跌幅");
        }
        loadingTips = new TPTips(this, R.layout.portfolio_loading_tips_layout);
        // Pull to refresh is off, so the list loads once and a retry goes through the no-data
        // view.
        mRefreshListView.setPullToRefreshEnabled(false);
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item comes from the list's own adapter; a null item is ignored.
                CLongHuBangItemData data = (CLongHuBangItemData) parent.getAdapter().getItem(position);
                if (null != data) {
                    Properties properties = new Properties();
                    properties.put("rankname",data.typeCode);
                    CBossReporter.reportInfo("lhblist_click_stocklhb", properties);

                    Bundle bundle = new Bundle();
                    bundle.putString("zqjc", data.stockName);
                    bundle.putString("zqdm", data.stockCode);
                    TPActivityHelper.showActivity(LongHuBangDetailListActivity.this, LHBDetailsActivity.class, bundle, 102, 101);
                }
            }
        });
    }

    final void loadData()
    {
        loadingTips.show(mMainView);
        // A request is made only when typeCode is non-empty.
        if (!TextUtils.isEmpty(typeCode)) {
            CMarketCallCenter.getInstance().requestLongHuBangDetailList(typeCode, new CLongHuBangDetailListCallback()
            {
                @Override
                public void onSuccess(Object object, boolean flag)
                {
                    if (flag) {
                        hasData = flag;
                    }

                    // The no-data view is hidden before the result is checked, so an empty result
                    // leaves the list area showing with an error toast.
                    hideNoDataView();
                    dataList = (ArrayList<CLongHuBangItemData>) object;
                    if (dataList == null || dataList.size() == 0) {
                        TPToast.showErrorToast(mMainView, 2);
                    } else {
                        LongHuBangDetailListAdapter adapter = new LongHuBangDetailListAdapter(LongHuBangDetailListActivity.this, dataList);
                        mRefreshListView.setAdapter(adapter);
                    }
                    if (loadingTips != null && loadingTips.isShowing()) {
                        loadingTips.dismiss();
                    }
                }

                @Override
                public void onFailure(int retcode, int errorcode, int customError, String errorDesc)
                {
                    if (loadingTips != null && loadingTips.isShowing()) {
                        loadingTips.dismiss();
                    }
                    // One failure can show both toasts: a non-zero retcode shows type 1 and an
                    // errorcode of -12 shows type 2.
                    if (retcode != 0) {
                        TPToast.showErrorToast(mMainView, 1);
                    }
                    if (errorcode == -12) {
                        TPToast.showErrorToast(mMainView, 2);
                    }
                    if (!hasData) {
                        showNoDataView();
                    }
                }
            });
        }
    }

    final void showNoDataView()
    {
        if (mNoDataView != null && mRefreshListView != null) {
            mRefreshListView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            // Tapping the no-data view hides it and runs loadData again, which shows the loading
            // tips anew.
            mNoDataView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mNoDataView.setVisibility(View.GONE);
                    loadData();
                }
            });
        }
    }

    final void hideNoDataView()
    {
        if (mNoDataView != null && mRefreshListView != null) {
            mRefreshListView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // 4 is the value of KEYCODE_BACK; the key is consumed only when both checks pass, and
        // every other case returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && isValidKeyUp(4)) {
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy()
    {
        // The pending request on the shared call center is cancelled before the base class tears
        // the activity down.
        CMarketCallCenter.getInstance().cancelRequest();
        super.onDestroy();
    }

}
