/*
 * An activity that hosts a CMarketListViewController for one market list. onCreate builds the
 * controller, hands it the content root, and reads the section from the intent extras "dna",
 * "name", "market" and "title". It then requests data. Resume, pause, destroy and theme updates
 * are forwarded to the controller, and the back key cancels the pending request before closing.
 */
package com.tencent.portfolio.market;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;

public class CMarketListActivity extends TPBaseActivity {

    private CMarketListViewController controller = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.d("CMarketListActivity——onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_11_list_view);
        // The controller is created here, so the null check that follows always passes.
        this.controller = new CMarketListViewController();
        this.controller.setContext(this);
        if (this.controller != null) {
            ViewGroup contentRootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content));
            this.controller.onCreate(contentRootView);
            Bundle intentData = getIntent().getExtras();
            String dna = intentData.getString("dna");
            String name = intentData.getString("name");
            int typeid = intentData.getInt("market");
            String title = intentData.getString("title");
            // A missing title keeps whatever title the controller already has.
            if (title != null) {
                this.controller.setTitle(title);
            }
            this.controller.setSectionInfo(typeid, dna, name, null, false);
            // Data is requested as soon as the section is set.
            this.controller.requestData(true);
        }
    }

    @Override
    protected void onStart() {
        QLog.d("CMarketListActivity——onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        QLog.d("CMarketListActivity——onResume()");
        super.onResume();
        if (this.controller != null) {
            this.controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        QLog.d("CMarketListActivity——onPause()");
        super.onPause();
        if (this.controller != null) {
            this.controller.onPause();
        }
    }

    @Override
    protected void onStop() {
        QLog.d("CMarketListActivity——onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        QLog.d("CMarketListActivity——onDestroy()");
        super.onDestroy();
        // The controller is cleared after onDestroy, so the null checks in the other callbacks
        // skip it from then on.
        if (this.controller != null) {
            this.controller.onDestroy();
            this.controller = null;
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        if (this.controller != null) {
            // A theme change redraws the list so rows pick up the new skin colors.
            this.controller.refreshList();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        QLog.d("CMarketListActivity——onKeyUp()");
        // Key code 4 is the Android back key; any other key, or a back key-up that isValidKeyUp
        // rejects, is left to other handlers by returning false.
        if (keyCode != 4 || !isValidKeyUp(keyCode)) {
            return false;
        }
        // The pending request is cancelled before the activity closes, so its result does not
        // arrive after the screen is gone.
        this.controller.cancelRequest();
        TPActivityHelper.closeActivity(this);
        return true;
    }
}
