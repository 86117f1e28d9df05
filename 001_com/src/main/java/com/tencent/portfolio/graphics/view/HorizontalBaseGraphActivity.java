/*
 * Base landscape screen for a stock chart that can step through a list of stocks and return to
 * portrait. It locks sensor landscape on create. It listens for orientation changes only while
 * resumed, and drops back to portrait if the window is taller than it is wide. Previous and next
 * navigation finds the current stock in stockDataList by its code. It then caches a copy of the
 * list under its hash code and opens the neighbouring stock's page. Leaving through back or
 * portrait broadcasts the current stock so the other screen can follow the switch.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.OrientationManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.groups.util.GroupJumpPageUtils;
import com.tencent.portfolio.promotiondialog.PromoteDialogJumpUtil;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;

import java.util.ArrayList;

public class HorizontalBaseGraphActivity extends TPBaseFragmentActivity implements OrientationManager.OnOrientationChangeListener {

    public static final int PAGE_FROM_STOCK_DETAILS = 0;
    public static final String PAGE_FROM_KEY = "page_from";
    protected BaseStockData currentStockData = null;
    /**
     * Must be set by a subclass before navigation or backPortrait runs, because those methods read
     * it without a null check.
     */
    protected ArrayList<BaseStockData> stockDataList;
    protected ImageView prevButton = null;
    protected ImageView nextButton = null;
    /**
     * Stays -1 when the starting intent has no page_from extra. backPortrait treats any value
     * other than PAGE_FROM_STOCK_DETAILS as needing a new details page.
     */
    protected int pageFrom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageFrom = getIntent().getIntExtra(PAGE_FROM_KEY, -1);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * The broadcast carries the current stock under the key "BaseStockData", plus anything a
     * subclass adds in fillBundle.
     */
    public void sendSwtichBroadCast() {
        Intent swipeIntent = new Intent("com.tencent.portfolio.SWIPE_STOCK_ACTION");
        Bundle bundle = new Bundle();
        bundle.putSerializable("BaseStockData", currentStockData);
        fillBundle(bundle);
        swipeIntent.putExtras(bundle);
        this.sendBroadcast(swipeIntent);
    }

    /**
     * Extension hook: returns the bundle unchanged here. Subclasses can add extras before the
     * switch broadcast is sent.
     */
    protected Bundle fillBundle(Bundle bundle) {
        return bundle;
    }

    /**
     * Stocks are compared by the string form of their codes, so null entries and entries without a
     * code are skipped. If no entry matches, both buttons keep their previous enabled state.
     */
    protected void updateNavButtons() {

        int dataCount = stockDataList.size();
        boolean atEdge = false;
        BaseStockData stockData;
        for (int i = 0; i < dataCount; i++) {

            stockData = stockDataList.get(i);
            if (stockData != null && stockData.mStockCode != null) {
                // With a single-item list, index 0 is both first and last, so both buttons are
                // disabled.
                if (stockData.mStockCode.toString(12).equals(currentStockData.mStockCode.toString(12))) {
                    if (i == 0) {
                        prevButton.setEnabled(false);
                        atEdge = true;
                    } else {
                        prevButton.setEnabled(true);
                    }
                    if (i == (dataCount - 1)) {
                        nextButton.setEnabled(false);
                        atEdge = true;
                    } else {
                        nextButton.setEnabled(true);
                    }
                    // a match in the middle keeps searching; an edge match ends it
                    if (atEdge) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the current stock is first in the list or is not found. Duplicate codes
     * resolve to the first match that has a predecessor.
     */
    protected BaseStockData getPreviousStockData() {
        int dataCount = stockDataList.size();
        BaseStockData stockData;
        for (int i = 0; i < dataCount; i++) {
            stockData = stockDataList.get(i);
            if (stockData != null && stockData.mStockCode != null) {
                if (stockData.mStockCode.toString(12).equals(currentStockData.mStockCode.toString(12))) {
                    if (i > 0) {
                        return stockDataList.get(i - 1);
                    }
                }
            }
        }
        return null;
    }

    protected BaseStockData getNextStockData() {
        int dataCount = stockDataList.size();
        BaseStockData stockData;
        for (int i = 0; i < dataCount; i++) {
            stockData = stockDataList.get(i);
            if (stockData != null && stockData.mStockCode != null) {
                // Returns null when the current stock is last in the list or is not found.
                if (stockData.mStockCode.toString(12).equals(currentStockData.mStockCode.toString(12))) {
                    if (i + 1 < stockDataList.size()) {
                        return stockDataList.get(i + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The copied list is stored in the global cache under its own hash code, and that key is put
     * in the bundle so the next page can fetch the list. Returns the stock it opened, or null if
     * there was none.
     */
    protected BaseStockData openPrevious() {
        BaseStockData stockData = getPreviousStockData();
        if (stockData instanceof BaseStockData) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockData", stockData);
            ArrayList<BaseStockData> datalist = new ArrayList<BaseStockData>(stockDataList);
            // The key comes from the copy's hash code, which depends on the list contents. An
            // identical list therefore reuses the same key.
            GlobalCacheServiceImpl.getInstance().put("" + datalist.hashCode(), datalist);
            bundle.putString("simpledatalist_cache_key", "" + datalist.hashCode());
            openStockPage(stockData, bundle);
            return stockData;
        }
        return null;
    }

    protected BaseStockData openNext() {
        BaseStockData stockData = getNextStockData();
        if (stockData instanceof BaseStockData) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockData", stockData);
            ArrayList<BaseStockData> datalist = new ArrayList<BaseStockData>(stockDataList);
            GlobalCacheServiceImpl.getInstance().put("" + datalist.hashCode(), datalist);
            bundle.putString("simpledatalist_cache_key", "" + datalist.hashCode());
            openStockPage(stockData, bundle);
            return stockData;
        }
        return null;
    }

    protected void openStockPage(final BaseStockData stockData, Bundle args) {
        if (null == stockData) {
            return;
        }

        // Passes the origin through, so the next page can tell where it was opened from.
        args.putInt(PAGE_FROM_KEY, pageFrom);

        SmartDBDataModel.shared().addStockInfoType(stockData);

        // 使用跳转工具
        if (GroupJumpPageUtils.openStockPageReverse(stockData, this, args)) {
            finish();
        }
        if (stockData != null && stockData.mStockCode != null) {
            CBossReporter.reportSingleProperty("sd_horizon_click_stock", "stockid", stockData.mStockCode.toString(12));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Some windows report portrait-shaped metrics even after landscape was requested. In that
        // case the screen leaves at once instead of registering for orientation events.
        if (screenWidth < screenHeight) {//不是真正意义上的横屏
            backPortrait();
        } else {
            OrientationManager.getInstance().addOrientationChangeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so a paused screen does not
        // react to rotation.
        OrientationManager.getInstance().removeOrientationChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PromoteDialogJumpUtil.getInstance().setDisabled(false);
    }

    @Override
    public void orientationChanged() {
        int orientation = OrientationManager.getInstance().getOrientation();
        // Only orientation 1 triggers a return. Other values keep the screen open.
        if (orientation == 1)    //change to vertical
        {
            backPortrait();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Applies the orientation lock that the orientation manager currently reports.
     */
    public void horizontalChanged() {
        this.setRequestedOrientation(OrientationManager.getInstance().getOrientationLock());
    }

    @Override
    public void onBackPressed() {
        // The listener is removed before leaving, so a rotation during the close cannot also
        // trigger backPortrait.
        OrientationManager.getInstance().removeOrientationChangeListener(this);

        sendSwtichBroadCast();

        TPActivityHelper.closeActivity(HorizontalBaseGraphActivity.this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("HGA", "onTrimMemory " + level);
    }

    // 竖屏
    public void backPortrait() {
        OrientationManager.getInstance().removeOrientationChangeListener(this);
        // When this screen was opened from stock details, it simply finishes and that screen is
        // shown again. Otherwise a new details page is started at the current stock's position in
        // the cached list.
        if (pageFrom != HorizontalBaseGraphActivity.PAGE_FROM_STOCK_DETAILS) {
            Bundle bundle = new Bundle();
            GlobalCacheServiceImpl.getInstance().put("" + stockDataList.hashCode(), stockDataList);
            bundle.putString("simpledatalist_cache_key", "" + stockDataList.hashCode());
            int i = 0;
            for (BaseStockData data : stockDataList) {
                // Finds the position with equals rather than the code comparison used by
                // navigation. If nothing matches, i ends at size and no page is started.
                if (data.equals(currentStockData)) {
                    break;
                }
                i++;
            }
            if (i < stockDataList.size()) {
                bundle.putInt("current", i);
                Intent intent = new Intent(HorizontalBaseGraphActivity.this, StockDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        // The broadcast and finish run whether or not a details page was started.
        sendSwtichBroadCast();

        finish();
    }

    /**
     * Empty here. Subclasses can override it to react to an indicator choice for a given kind.
     */
    public void indicatorClickProcess(int kind, int indicator) {

    }

    /**
     * Empty here. Subclasses can override it to react to a change of the fq value.
     */
    public void fqClickProcess(int fq) {

    }

}
