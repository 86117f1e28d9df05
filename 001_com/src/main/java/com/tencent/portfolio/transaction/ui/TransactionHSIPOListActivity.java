/*
 * Hosts two tabs in the hsipo_fra container, the IPO list fragment and HSSNSFragment, and switches
 * between them when the status button reports index 0 or 1. isFirstView records which tab is
 * shown; onSaveInstanceState saves it under "hsipo" and onCreate reads it back, so the same tab is
 * built again after recreation. The shared refresh button calls refreshData on whichever fragment
 * isFirstView selects. initFra creates both fragments anew on every switch.
 */
package com.tencent.portfolio.transaction.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.market.MarketFragmentStatusButton;

public class TransactionHSIPOListActivity extends TransactionBaseFragmentActivity {
    public static final String BUNDLE_MAEKETTAB = "market";
    private static final String TAG = "TransactionHSIPOListActivity";
    /**
     * Both fields get new instances on every initFra call; only the one matching isFirstView is
     * attached.
     */
    private TransactionHSIPOFragment FragmentIPO;
    private HSSNSFragment FragmentSNS;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private RefreshButton mRefreshBtn = null;
    /**
     * True shows the IPO tab. It defaults to that tab on a fresh start and is kept in step with
     * the status button.
     */
    private boolean isFirstView = true;
    private boolean hsipo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved tab choice replaces the default before initView builds the
        // first fragment.
        if (savedInstanceState != null) {
            hsipo = savedInstanceState.getBoolean("hsipo");
            isFirstView = hsipo;
        }
        setContentView(R.layout.market_hsipo_1_view);

        initView();
    }

    private void initView() {
        View close = (View) findViewById(R.id.hsipo_back);
        if (null != close) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(TransactionHSIPOListActivity.this);
                }
            });
        }

        mRefreshBtn = (RefreshButton) findViewById(R.id.hsipo_refresh);
        if (mRefreshBtn != null) {
            mRefreshBtn.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    // Routes the tap to the fragment currently shown, using the newest instances
                    // created by initFra.
                    if (true == isFirstView) {
                        FragmentIPO.refreshData();
                    } else {
                        FragmentSNS.refreshData();
                    }
                    return false;
                }
            });
        }

        MarketFragmentStatusButton didBtn = (MarketFragmentStatusButton) findViewById(R.id.hsipo_button);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The initial tab comes from isFirstView, which onCreate may have restored.
        initFra(fragmentTransaction, isFirstView);
        fragmentTransaction.commit();
        didBtn.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MarketFragmentStatusButton proxy, int index) {
                // Index 0 shows the IPO list and 1 shows HSSNSFragment; other indices change
                // nothing. Each switch begins a new transaction because a committed one cannot be
                // reused.
                if (index == 0) {
                    isFirstView = true;
                    FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
                    initFra(fragmentTrans, isFirstView);
                    fragmentTrans.commit();
                } else if (1 == index) {
                    isFirstView = false;
                    FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
                    initFra(fragmentTrans, isFirstView);
                    fragmentTrans.commit();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        QLog.e(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        QLog.e(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        QLog.e(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads, so recreation reopens the tab that was
        // showing.
        outState.putBoolean("hsipo", isFirstView);
    }

    @Override
    protected void onPause() {
        QLog.e(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        QLog.e(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        QLog.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        QLog.e(TAG, "onKeyUp");

        boolean ret = false;
        // Only a back-key release that isValidKeyUp accepts closes the activity and is reported as
        // handled; any other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            TPActivityHelper.closeActivity(this);
            ret = true;
        }
        return ret;
    }

    /**
     * Builds fresh instances of both fragments each time and replaces whatever is in hsipo_fra
     * with the chosen one under its tag. Choosing the second tab also reports a click event.
     * Callers must commit the returned transaction.
     */
    public FragmentTransaction initFra(FragmentTransaction transaction, boolean isFirstView) {
        FragmentIPO = new TransactionHSIPOFragment();
        FragmentSNS = new HSSNSFragment();
        if (isFirstView) {
            transaction.replace(R.id.hsipo_fra, FragmentIPO, "IPOFragment");
        } else {
            CBossReporter.reportEventName("cixintab_click");

            transaction.replace(R.id.hsipo_fra, FragmentSNS, "SNSFragment");
        }
        return transaction;
    }
}
