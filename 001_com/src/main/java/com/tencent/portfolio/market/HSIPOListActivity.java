/*
 * Hosts two tabs, a new-issue tab backed by HSIPOFragment and a second tab backed by
 * HSSNSFragment, in one container, and switches between them with a top button. The selected tab
 * is kept in ipoTabSelected: it is restored from the saved state, sent to both the refresh button
 * and the fragment transactions, and saved again in onSaveInstanceState. The market and starting
 * tab come from the intent extras, and a restored tab choice overrides the starting tab.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;

/**
 * 打新IPO和次新股页面, 负责刷新按钮响应以及打新和次新页面切换的布置、事件响应
 */

public class HSIPOListActivity extends TPBaseFragmentActivity {
    /**
     *  恢复时保存的IPO选项卡状态
     */
    private boolean savedIpoTab;

    /**
     *  log标签
     */
    private String logTag = "HSIPOListActivity";

    /**
      * 刷新按钮
      */
    private RefreshButton refreshButton = null;

    /**
     *  IPO和CXG选项卡是否被选中
     */
    private boolean ipoTabSelected = true;

    /**
     *  市场值和传入的page index
     */
    public static final String BUNDLE_MAEKETTAB = "market";
    /**
     * Stays -1 when the intent has no extras; with extras but no "market" key, Bundle.getInt gives
     * 0.
     */
    private int marketType = -1;
    private int pageIndex = 0;

    /**
     * 上层传递给page index的key以及IPO和CXG页面枚举值
     */
    public static String BUNDLE_KEY_PAGE_INDEX = "page_index";
    /**
     * Page indices match the top button's indices: 0 selects the IPO tab and 1 the CXG tab.
     */
    public static int PAGE_INDEX_IPO = 0;
    public static int PAGE_INDEX_CXG = 1;

    /**
     * IPO Fragment和CXG Fragment以及对应的fragment管理器、事务
     */
    private HSIPOFragment ipoFragment;
    private HSSNSFragment snsFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity内存重启的状态恢复要先于initViews执行
        if (null != savedInstanceState) {
            // The tab saved under "hsipo" is read before initViews, because initViews builds the
            // first fragment transaction from ipoTabSelected.
            savedIpoTab = savedInstanceState.getBoolean("hsipo");
            ipoTabSelected = savedIpoTab;
        }

        // 记录传入的市场和页面索引
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            marketType = bundle.getInt(BUNDLE_MAEKETTAB);
            pageIndex = bundle.getInt(BUNDLE_KEY_PAGE_INDEX, PAGE_INDEX_IPO);
        }
        if (null != savedInstanceState) {
            // On restore, the saved tab wins over the intent: a saved false gives pageIndex 1
            // whatever page_index said.
            pageIndex = ipoTabSelected ? PAGE_INDEX_IPO : PAGE_INDEX_CXG;
        }

        // init view
        setContentView(R.layout.market_hsipo_1_view);
        initViews();
    }

    private void initViews() {
        View backView = findViewById(R.id.hsipo_back);
        if (null != backView) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(HSIPOListActivity.this);
                }
            });
        }

        // 刷新按钮实现
        refreshButton = (RefreshButton) findViewById(R.id.hsipo_refresh);
        if (null != refreshButton) {
            refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
                @Override
                public boolean onRefreshButtonClick(View view) {
                    // 刷新当前选项卡的数据
                    if (true == ipoTabSelected) {
                        // Refresh goes only to the fragment of the selected tab.
                        ipoFragment.refreshData();
                    } else {
                        snsFragment.refreshData();
                    }
                    return false;
                }
            });
        }

        // 实现IPO和CXG的选项卡管理
        ipoFragment = new HSIPOFragment();
        // Both fragments get the market before any transaction adds them, so their first load uses
        // it.
        ipoFragment.setMarketType(marketType);

        snsFragment = new HSSNSFragment();
        snsFragment.setMarket(marketType);

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        initFra(fragmentTransaction, ipoTabSelected);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();

        // 跟进顶部的两个按钮来将页面加载到ipoFra或者snsFra
        MarketFragmentStatusButton hsipoButton = (MarketFragmentStatusButton) findViewById(R.id.hsipo_button);
        hsipoButton.setOnIndexChangedListener(new MarketFragmentStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MarketFragmentStatusButton btn, int index) {
                // Each tab change runs a fresh transaction that swaps the selected fragment into
                // hsipo_fra; indices other than 0 and 1 do nothing.
                if (index == 0) {
                    ipoTabSelected = true;
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    initFra(fragmentTransaction, ipoTabSelected);
                    fragmentTransaction.commitAllowingStateLoss();
                }else if (1 == index) {
                    ipoTabSelected = false;

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    initFra(fragmentTransaction, ipoTabSelected);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });

        // 根据传入的page index来切换选项卡
        hsipoButton.setIndex(pageIndex);
    }

    @Override
    protected void onStart() {
        QLog.e(logTag, "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        QLog.e(logTag, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        QLog.e(logTag,"onPause");
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        QLog.e(logTag, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Written under the same "hsipo" key that onCreate reads back.
        outState.putBoolean("hsipo", ipoTabSelected);
    }

    @Override
    protected void onStop() {
        QLog.e(logTag,"onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        QLog.e(logTag,"onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        QLog.e(logTag,"onKeyUp");
        boolean handled = false;
        // Back closes the activity through TPActivityHelper only when isValidKeyUp accepts the
        // key; otherwise the event is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
                TPActivityHelper.closeActivity(HSIPOListActivity.this);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Replaces the container's fragment only when the target is not already added, so choosing the
     * current tab again changes nothing. Each call for the CXG tab reports a "cixintab_click"
     * event, including the first build when that tab is restored.
     */
    public FragmentTransaction initFra(FragmentTransaction transaction,boolean isIPO){
        if (isIPO) {
            if(!ipoFragment.isAdded()){
                transaction.replace(R.id.hsipo_fra, ipoFragment, "IPOFragment");
            }
        }else{
            CBossReporter.reportEventName("cixintab_click");
            if(!snsFragment.isAdded()){
                transaction.replace(R.id.hsipo_fra, snsFragment, "SNSFragment");
            }
        }
        return transaction;
    }
}
