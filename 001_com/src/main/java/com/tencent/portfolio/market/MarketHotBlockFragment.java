/*
 * Hosts one hot-block list page by wrapping a CMarketListViewController configured from the
 * fragment arguments (DNA, name, market, industry level, speed flag). The controller exists only
 * from onCreateView until onDestroy, so refreshData, loadData, stopListUpdates and the controller
 * part of setAppearFlag do nothing outside that span. The appear flag decides whether data is
 * requested as the view is built and toggles the controller's auto refresh; loadData and
 * stopListUpdates add and remove its refresh task.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;

public class MarketHotBlockFragment extends TPBaseFragment {

    private CMarketListViewController listViewController = null;
    private ViewGroup rootView;
    private String dna;
    private String blockName;
    private String industryLevel;
    private boolean jumpToSpeedUp;

    public MarketHotBlockFragment() {
        super();
        setFragmentName("MarketHotBlockFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onCreateView()");
        rootView = (ViewGroup) inflater.inflate(R.layout.market_hot_block_list_view, container, false);
        listViewController = new CMarketListViewController();
        if (listViewController != null) {
            listViewController.onCreate(rootView);
            listViewController.setContext(this.getActivity());
            // The arguments must have been set before the view is created, as the hosting activity
            // does; they are read again on each view creation.
            Bundle data = getArguments();
            dna = data.getString("dna");
            blockName = data.getString("name");
            industryLevel = data.getString("industry");
            jumpToSpeedUp = data.getBoolean("jumpToSpeedUp");
            int market = data.getInt("market");
            listViewController.setSectionInfo(market, dna, blockName, industryLevel, jumpToSpeedUp);
            // Only a fragment already marked as appearing requests data at once; loadData below
            // schedules the refresh task in either case.
            if (isAppear()) {
                listViewController.requestData(true);
            }
            loadData();

        }
        return rootView;
    }

    @Override
    public void onStart() {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onStart()");
        super.onStart();
    }

    @Override
    public void onResume() {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onPause()");
        super.onPause();
        if (listViewController != null) {
            listViewController.onPause();
        }
    }

    @Override
    public void onStop() {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        QLog.dd("marketdev", "MarketHotBlockFragment-" + blockName + "——onDestroy()");
        super.onDestroy();
        if (listViewController != null) {
            listViewController.onDestroy();
            // Clearing the field makes every later call through this fragment a no-op.
            listViewController = null;
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();

        if (listViewController != null) {
            listViewController.refreshList();
        }
    }

    @Override
    public void setAppearFlag(boolean appear) {
        // The base flag is set first so isAppear reflects the new value; before the view exists
        // only the flag is stored, and onCreateView reads it.
        super.setAppearFlag(appear);
        if (listViewController != null) {
            listViewController.setAutoRefreshEnabled(appear);
        }
    }

    public void refreshData() {
        if (listViewController != null) {
            listViewController.requestData(true);
        }
    }

    public void loadData() {
        // Needs a created view and a non-empty DNA; otherwise no refresh task is added.
        if (listViewController != null && !TextUtils.isEmpty(dna)) {
            listViewController.addRefreshTask();
        }
    }

    public void stopListUpdates() {
        if (listViewController != null) {
            // Removes the task that loadData added.
            listViewController.removeRefreshTask();
        }
    }
}
