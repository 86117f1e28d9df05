/*
 * Shows the executives of one Hong Kong-listed stock in a list. onCreate reads the stock code from
 * the intent extras, builds the views, starts one asynchronous request and shows a loading
 * indicator. The request callback stores the returned list, builds a fresh adapter, attaches or
 * detaches the list header, then hides the loader and refreshes the empty-state panel.
 * requestSucceeded and executives are shared state that refreshEmptyState reads, and the empty
 * panel doubles as a retry button. onDestroy cancels the most recent request.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.List;

public class HKCompanyExecutivesActivity extends TPBaseActivity {
    /**
     * Extras key under which callers must put the stock code; the value is appended unchanged as
     * the symbol query parameter.
     */
    public static final String INTENT_KEY_DATA_STOCKCODE = "stockcode";
    private View headerView;
    private ImageView noDataImage;
    private RelativeLayout mainView;
    private TextView noDataText;
    private HKCompanyExecutivesAdapter adapter;
    private CommonNavigationView navigationView;
    private WrapRecyclerView listView;
    private String stockCode;
    /**
     * Last list returned by a successful request; it stays null until one succeeds and a later
     * failure does not clear it, so a failure shows the error panel only when nothing was loaded
     * before.
     */
    private List<HKCompanyExecutivesListData.HKCompanyExecutivesItem> executives;
    private RelativeLayout noDataLayout;
    /**
     * Picks between the no-data wording and the load-failed wording when the list is empty; each
     * callback overwrites it.
     */
    private boolean requestSucceeded = false;
    /**
     * Only the newest request is kept, so a retry replaces this reference and onDestroy cancels
     * just that one.
     */
    private TPAsyncCommonRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_profile_company_view);

        // Order matters here: the stock code must be read before the request builds its URL, and
        // the views must exist before any callback touches them.
        parseIntent();
        initViews();
        requestExecutives();
        showCommonLoading("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request is null only if onCreate never reached requestExecutives.
        if (request != null) {
            request.cancelRequest();
        }
    }

    private void parseIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                stockCode = bundle.getString(INTENT_KEY_DATA_STOCKCODE);
            }
        }
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        navigationView = (CommonNavigationView) findViewById(R.id.hk_company_executives_nav);
        navigationView.setTitle("公司高管", 2);
        mainView = (RelativeLayout) findViewById(R.id.hk_company_executives_mainview);
        listView = (WrapRecyclerView) findViewById(R.id.hk_company_executives_listview);
        // Inflated without a parent so it can be added to and removed from the list as a header
        // view.
        headerView = layoutInflater.inflate(R.layout.hk_profits_company_executives_list_header_item, null);
        listView.setLayoutManager(linearLayoutManager);

        noDataLayout = (RelativeLayout) findViewById(R.id.hk_company_executives_nodata_layout);
        noDataImage = (ImageView) findViewById(R.id.hk_company_executives_nodata_img);
        noDataText = (TextView) findViewById(R.id.hk_company_executives_nodata_txt);
        // Tapping the empty panel retries only when the network monitor reports a connection;
        // otherwise it just shows the refresh-failed toast.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    showMessageToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                } else {
                    requestExecutives();
                }
            }
        });
        // Hidden until a request finishes and refreshEmptyState decides what to show.
        noDataLayout.setVisibility(View.GONE);
    }

    private void requestExecutives() {

        String comPanyExecutivesUrl = DomainManager.INSTANCE.getHangqingServer() + "stock/corp/hkmoney/directorDetail?symbol=";
        // For a stock code X this yields the quote server's
        // stock/corp/hkmoney/directorDetail?symbol=X.
        String url = comPanyExecutivesUrl + stockCode;
        TPReqBaseStruct tpReqBaseStruct = new TPReqBaseStruct(url);
        TPAsyncCommonRequest tpAsyncCommonRequest = new TPAsyncCommonRequest();
        request = tpAsyncCommonRequest;
        tpAsyncCommonRequest.sendRequest(tpReqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HKCompanyExecutivesListData>() {
            @Override
            public void commonRequestSuccess(HKCompanyExecutivesListData o, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onDataLoaded(o, asyncRequestStruct);
            }

            // Not an override but a helper on the anonymous callback. It sets the success flag,
            // replaces executives and the adapter, updates the header, and then refreshes the
            // empty state, which depends on both.
            public void onDataLoaded(HKCompanyExecutivesListData companyExecutivesListData, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                requestSucceeded = true;
                executives = companyExecutivesListData.getData();
                adapter = new HKCompanyExecutivesAdapter(R.layout.hk_profits_company_executives_list_item, executives);
                updateHeaderView();
                onRequestFinished();
                // Debug log of the first executive's name, skipped when the list is null or empty.
                if (executives != null && !executives.isEmpty()) {
                    QLog.de("lx",companyExecutivesListData.getData().get(0).getDname());
                }
            }

            @Override
            public void commonRequestFail(int i, int errcode, String s, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                requestSucceeded = false;
                // A nonzero first code gives the refresh-failed toast; otherwise a nonzero errcode
                // gives a generic failure toast. When both are zero no toast appears, but the
                // panel is still refreshed.
                if (i !=0) {
                    showMessageToast(PConfiguration.sApplicationContext.getResources().getString(R.string.live_refresh_failed_content));
                } else if (errcode != 0) {
                    showMessageToast("获取数据失败");
                }
                onRequestFinished();
            }

        });
    }

    private void onRequestFinished() {
        dissmissCommonLoading();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // A null list counts as zero items, so a success with null data shows the no-data panel.
        int itemsCount = executives != null ? executives.size() : 0;
        // When items exist the panel is hidden whatever the flag says; the flag only picks the
        // image and text for the empty case.
        if (requestSucceeded) {
            if (itemsCount > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.live_no_data_img);
                noDataText.setText("暂无数据");
            }
        } else {
            if (itemsCount > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataImage.setImageResource(R.drawable.news_hottopics_error);
                noDataText.setText("加载失败\n请检查网络后点击重试");
            }
        }
    }
    private void showMessageToast(String str) {
        // Null or empty messages are ignored, as is any call made before mainView has been found.
        if (mainView != null && str != null && str.length() > 0) {
            TPToast.showToast(mainView, str);
        }
    }
    /**
     * The header appears only above a nonempty list, so an empty result shows no header.
     */
    private void updateHeaderView() {
        if (executives != null && executives.size() > 0) {
            addListHeader();
        } else {
            removeListHeader();
        }
    }

    private void addListHeader() {
        // The count guard keeps the same header from being added twice across repeated loads, and
        // the adapter is attached in the same step.
        if (listView.getHeadersCount() < 1) {
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
        }
    }

    private void removeListHeader() {
        // Removes the header only when one is present, then reattaches the adapter.
        if (listView.getHeadersCount() > 0) {
            listView.removeHeaderView(headerView);
            listView.setAdapter(adapter);
        }
    }


}
