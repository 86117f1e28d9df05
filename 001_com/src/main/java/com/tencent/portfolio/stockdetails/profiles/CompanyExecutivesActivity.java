/*
 * Shows a stock's executive data in a list with an optional header. The stock code comes from the
 * intent extras, and one request goes to ProfilesCallCenter with this activity as its delegate
 * while a loading view is shown. A completed result replaces both lists. Executives fill a header
 * view that is attached to the list only when there are any, and positions become the adapter's
 * rows. Every callback then hides the loading view and shows either nothing, a no-data panel or a
 * retry panel. The request id is kept so that onDestroy can cancel the request.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.CommonNavigationView;
import com.tencent.portfolio.widget.WrapRecyclerView;

import java.util.ArrayList;

public class CompanyExecutivesActivity extends TPBaseActivity implements ProfilesCallCenter.ProfilesCompanyDelegate {
    public static final String INTENT_KEY_DATA_STOCKCODE = "stockcode";
    private WrapRecyclerView listView;
    private CompanyExecutivesAdapter adapter;
    private RelativeLayout mainView, failedLayout;
    private CompanyExecutivesHeaderView headerView;
    private CommonNavigationView navigationView;
    private ArrayList<ExecutivePosition> positions = new ArrayList<>();
    private ArrayList<CompanyExecutives> executives = new ArrayList<>();
    private String stockCode;
    private ImageView failedImage;
    private TextView failedText;
    /**
     * Set true only by a completed callback and false by a failed one; it decides whether an empty
     * page shows "no data" or "load failed, retry".
     */
    private boolean dataLoaded = false;
    /**
     * Stays -1 until the first request is made; each retry overwrites it, so onDestroy cancels
     * only the latest request.
     */
    private int requestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_company_view);
        // The order matters: requestData needs stockCode, and with a null code it calls
        // updateEmptyState at once, which needs the failure views found in initViews.
        loadIntentData();
        initViews();
        requestData();

        showCommonLoading("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProfilesCallCenter.getInstance().cancelRequest(requestId);
    }

    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras or this key, stockCode stays null, and requestData then shows the
            // failure panel instead of sending a request.
            this.stockCode = bundle.getString(INTENT_KEY_DATA_STOCKCODE);
        }
    }

    private void initViews() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        navigationView = findViewById(R.id.company_executives_nav);
        navigationView.setTitle("公司高管", 2);
        navigationView.setRefreshBtnShow(false);

        mainView = findViewById(R.id.company_executives_mainview);
        listView = findViewById(R.id.company_executives_listview);
        adapter = new CompanyExecutivesAdapter(this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(layoutmanager);

        LayoutInflater inflate = LayoutInflater.from(this);
        // The header is inflated with no parent and stays off the list until addHeader attaches
        // it.
        View rootView = inflate.inflate(R.layout.profile_company_header_view, null);
        headerView = rootView.findViewById(R.id.company_profile_layout);

        failedLayout = findViewById(R.id.normal_failed_layout);
        failedImage = findViewById(R.id.normal_failed_img);
        failedText = findViewById(R.id.normal_failed_txt);
        //重试控件
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the request is not sent and only a toast appears; otherwise a
                // new request goes out without showing the loading view again.
                if (!TPNetworkMonitor.isNetworkAvailable()) {
                    Resources res = PConfiguration.sApplicationContext.getResources();
                    CompanyExecutivesActivity.this.showToast(res.getString(R.string.live_refresh_failed_content));
                } else {
                    requestData();
                }
            }
        });
        // The panel stays hidden until updateEmptyState decides after a callback.
        failedLayout.setVisibility(View.GONE);
    }

    private void showToast(String msg) {

        // Skips null or empty messages, and any call made before initViews has found mainView.
        if (mainView != null && msg != null && msg.length() > 0) {
            DesignSpecificationToast.INSTANCE.showToast(this, msg);
        }
    }

    /**
     * The panel appears only when both lists are empty, and dataLoaded picks its image and text.
     * For example, a completed result with 0 executives and 0 positions shows "暂无数据". A failure
     * while earlier rows are still held hides the panel, so those rows stay visible.
     */
    private void updateEmptyState() {
        int executivesCount = executives != null ? executives.size() : 0;
        int positionsCount = positions.size();

        if (dataLoaded) {
            if (executivesCount <= 0 && positionsCount <= 0) {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setImageResource(R.drawable.live_no_data_img);
                failedText.setText("暂无数据");
            } else {
                failedLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (executivesCount <= 0 && positionsCount <= 0) {
            failedLayout.setVisibility(View.VISIBLE);
            failedImage.setImageResource(R.drawable.news_hottopics_error);
            failedText.setText("加载失败\n请检查网络后点击重试");
        } else {
            failedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Executives decide whether the header is attached, and positions decide whether it shows its
     * column header row or its empty text. Rows are collapsed to the first four on each new
     * result.
     */
    private void updateHeader() {
        if (executives.size() > 0) {
            addHeader();
        } else {
            removeHeader();
        }

        if (headerView != null) {
            if (positions.size() > 0) {
                headerView.setEmptyState(true);
            } else {
                headerView.setEmptyState(false);
            }
            headerView.setCompanyExecutivesData(executives);
            headerView.updateItems(false);
        }
    }

    private void addHeader() {
        // The header-count guard keeps repeated results from adding the header twice; the adapter
        // is set again after the change, as removeHeader also does.
        if (listView.getHeadersCount() < 1) {
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
        }
    }

    private void removeHeader() {
        if (listView.getHeadersCount() > 0) {
            listView.removeHeaderView(headerView);
            listView.setAdapter(adapter);
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // The adapter copies the list, so later changes to positions show only after another
            // call here.
            adapter.setPositions(positions);
        }
    }

    private void hideLoadingAndUpdate() {
        dissmissCommonLoading();

        updateEmptyState();
    }

    private void requestData() {
        if (stockCode != null) {
            requestId = ProfilesCallCenter.getInstance().requestProfilesCompany(stockCode, this);
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void onProfilesCompanyCompleted(Object object) {
        // This is set before the type check, so a result of another type still counts as loaded,
        // and an empty page then shows "no data".
        this.dataLoaded = true;

        if (object instanceof CompanyExecutiveData) {
            CompanyExecutiveData data = (CompanyExecutiveData) object;
            if (data != null) {
                // The fields now point at the result's own lists, and the header and adapter each
                // take copies.
                positions = data.positions;
                executives = data.executives;

                updateHeader();
                refreshAdapter();
            }
        }

        // This runs on every completion path, so the loading view is always dismissed here.
        hideLoadingAndUpdate();
    }

    @Override
    public void onProfilesCompanyFailed(int errCode, int dataError) {
        // The lists are left alone, so rows from an earlier success stay on screen and only an
        // empty page shows the retry panel.
        this.dataLoaded = false;

        // A non-zero errCode gets the network message; otherwise a non-zero dataError gets a
        // generic one. If both are 0, no toast appears.
        if (errCode != 0) {
            Resources res = PConfiguration.sApplicationContext.getResources();
            showToast(res.getString(R.string.live_refresh_failed_content));
        } else if (dataError != 0) {
            showToast("获取数据失败");
        }

        hideLoadingAndUpdate();
    }
}
