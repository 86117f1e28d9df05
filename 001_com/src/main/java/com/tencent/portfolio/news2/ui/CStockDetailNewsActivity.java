/*
 * Shows one stock's news column on its own screen. onCreate inflates the layout and binds a new
 * CStockDetailNewsViewController to the content root. It then hands the controller the stock name,
 * stock code, news type and "isHSGP" flag, read from the launching intent or, after recreation,
 * from the bundle stored under "savedBundle". Later lifecycle callbacks forward to the same
 * controller: onResume updates its view, the back key cancels its requests, and onDestroy releases
 * it.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;

/**
 * 单一资讯分类
 */
public class CStockDetailNewsActivity extends TPBaseActivity {
    CStockDetailNewsViewController newsController = null;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news2_stock_column_view);
        newsController = new CStockDetailNewsViewController();
        if (newsController != null) {
            ViewGroup parentView = (ViewGroup)this.findViewById(android.R.id.content);
            newsController.bindView(parentView);
            // On a first launch the arguments come from the intent; on recreation they come from
            // the copy that onSaveInstanceState stored, so the same stock is shown again.
            if (savedInstanceState == null) {
                extras = getIntent().getExtras();
            }
            else {
                extras = savedInstanceState.getBundle("savedBundle");
            }
            if (extras != null) {
                String stockName = extras.getString("stockName");
                StockCode stockCode = (StockCode)extras.getSerializable("stockCode");
                int newsType = extras.getInt("newsType");
                boolean loadFromHistory = extras.getBoolean("isHSGP", false);
                // Without a stock code no news source is set, but the footer is still refreshed
                // below.
                if (stockCode != null) {
                    newsController.setNewsSource(loadFromHistory, newsType, stockName, stockCode);
                }
            }
            newsController.refreshFooter();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newsController != null) {
            newsController.updateNewsView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (newsController != null) {
            newsController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts only when isValidKeyUp accepts the key. Controller requests are cancelled before
        // the activity closes, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (newsController != null) {
                newsController.cancelRequests();
            }
            TPActivityHelper.closeActivity(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Keeps the same extras that onCreate read, null included, so a recreated activity
            // restores identical arguments.
            outState.putBundle("savedBundle", this.extras);
        }
        super.onSaveInstanceState(outState);
    }
}
