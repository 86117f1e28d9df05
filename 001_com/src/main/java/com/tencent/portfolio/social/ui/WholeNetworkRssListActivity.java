/*
 * Shows a fixed layout whose only wired behaviour is leaving it: the header back image and a
 * validated back-key release both close the activity through TPActivityHelper.
 */
package com.tencent.portfolio.social.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;

public class WholeNetworkRssListActivity extends TPBaseFragmentActivity {

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_network_rss_list);

        initViews();
        bindListeners();
    }

    private void initViews(){
        backButton = findViewById(R.id.whole_network_rss_header_view_back_imv);
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    private void closePage(){
        TPActivityHelper.closeActivity(this);
    }

    /*
     * 将按键事件分发给当前页面使用
     * @param keyCode 按键键值
     * @param event 按键事件
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean stopHandling = false;
        // Only a back release accepted by isValidKeyUp closes the page and is consumed. Any other
        // key returns false without reaching super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closePage();
            stopHandling = true;
        }
        return stopHandling;
    }
}
