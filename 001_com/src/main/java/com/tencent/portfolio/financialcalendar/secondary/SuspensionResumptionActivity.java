/*
 * Hosts a StockMarketCalendarTingFuPaiFragement for one date passed in the intent, with a back
 * button, a refresh button and an error layout used for loading state. On creation it reads the
 * date, adds or re-shows the fragment with this activity as its callback, then asks the fragment
 * to request that date's data. The fragment reports back through StockMarketCalendarCallBack:
 * showLoading toggles the loading view, while updateHeaderData and requestOperationComplete clear
 * the error layout and stop the refresh animation.
 */
package com.tencent.portfolio.financialcalendar.secondary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.market.data.StockMarketCalendarExtraDataBean;
import com.tencent.portfolio.stockmarketcalendar.StockMarketCalendarCallBack;
import com.tencent.portfolio.stockmarketcalendar.StockMarketCalendarTingFuPaiFragement;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.util.List;

public class SuspensionResumptionActivity extends TPBaseFragmentActivity implements StockMarketCalendarCallBack {

    private RefreshButton refreshButton;
    private StockMarketCalendarTingFuPaiFragement calendarFragment;
    /**
     * Empty when the extra is missing and null when there are no extras; given to the fragment
     * through getSelectedDate and used for every request.
     */
    private String selectedDate;
    private ErrorLayoutManager errorLayoutManager;

    public static final String SUSPENSION_RESUMPTION_DATE_KEY = "suspension_resumption_date_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspension_resumption);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closePage();
            ret = true;
        }
        return ret;
    }

    @Override
    public void updateHeaderData(List<StockMarketCalendarExtraDataBean> list) {
        // Neither this nor requestOperationComplete shows an error view; each only clears the
        // error layout and stops the animation.
        errorLayoutManager.hideAllView();
        hideRefreshAnimation();
    }

    @Override
    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void requestOperationComplete(String s) {
        QLog.dd("SuspensionResumptionAct", "requestOperationComplete: " + s);
        errorLayoutManager.hideAllView();
        hideRefreshAnimation();
    }

    @Override
    public void showLoading(boolean show) {
        QLog.dd("SuspensionResumptionAct", "showLoading: " + show);
        // False hides every error-layout view, not only the loading one.
        if (show) {
            errorLayoutManager.showLoading();
        } else {
            errorLayoutManager.hideAllView();
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            selectedDate = extras.getString(SUSPENSION_RESUMPTION_DATE_KEY, "");
        }
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.all_market_ipo_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });

        refreshButton = findViewById(R.id.all_market_ipo_refresh);
        if (null != refreshButton) {
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    // The animation started here is stopped by a fragment callback, or at once by
                    // loadCalendarData when there is no date.
                    showRefreshAnimation();
                    loadCalendarData();
                    return false;
                }
            });
        }

        TPCommonErrorView errorView = findViewById(R.id.activity_suspension_resumption_failed_layout);
        // Built before the fragment is shown and data requested, because the callbacks use
        // errorLayoutManager without a null check.
        errorLayoutManager = new ErrorLayoutManager.Builder(this, errorView).style(10001).build();

        showCalendarFragment();
        loadCalendarData();
    }

    private void showCalendarFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // calendarFragment is still null on the single call from initViews, so this hide step is
        // skipped there.
        if (null != calendarFragment) {
            fragmentTransaction.hide(calendarFragment);
        }

        // Reuses a fragment already registered under the class-name tag, such as one restored by
        // the fragment manager after recreation, and creates one only when none is found.
        calendarFragment = (StockMarketCalendarTingFuPaiFragement) getSupportFragmentManager().findFragmentByTag(StockMarketCalendarTingFuPaiFragement.class.getName());
        if (calendarFragment == null) {
            calendarFragment = new StockMarketCalendarTingFuPaiFragement();
        }

        // The callback is set on found and new fragments alike, so a restored fragment also
        // reports to this activity.
        calendarFragment.setCallBack(this);
        if (!calendarFragment.isAdded()) {
            fragmentTransaction.add(R.id.all_market_ipo_frame_layout_view, calendarFragment, calendarFragment.getClass().getName());
        } else {
            fragmentTransaction.show(calendarFragment);
        }
        // commit schedules the transaction, so the fragment may not yet be attached when
        // loadCalendarData calls requestData right after.
        fragmentTransaction.commit();
    }

    private void showRefreshAnimation() {
        if (null != refreshButton) {
            refreshButton.startAnimation();
        }
    }

    private void hideRefreshAnimation() {
        if (null != refreshButton) {
            refreshButton.stopRefreshAnimation();
        }
    }

    private void closePage() {
        TPActivityHelper.closeActivity(this);
    }

    private void loadCalendarData() {
        // With no date, or an empty one, from the intent, no request is made, and the refresh
        // animation started by the button is stopped here.
        if (!TextUtils.isEmpty(selectedDate)) {
            calendarFragment.requestData(selectedDate);
        } else {
            hideRefreshAnimation();
        }
    }
}
