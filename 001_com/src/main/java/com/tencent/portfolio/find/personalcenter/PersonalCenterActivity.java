/*
 * A Hippy-based page container that registers with PersonPageTradeHSUtil when created, hides the
 * inherited navigation bar and switches to full-screen mode.
 */
package com.tencent.portfolio.find.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.shdynamic.container.SHDHippyActivity;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;

public class PersonalCenterActivity extends SHDHippyActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonPageTradeHSUtil.getInstance().startListening(this);
        navigationBar.setVisibility(View.GONE);
        //初始状态是沉浸模式,透明状态栏
        StatusBarCompat.fullScreenMode(this);
    }
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Unregistering happens only for the page whose p_key is "usercenter", and any
            // exception from it or from super.onDestroy is printed rather than thrown.
            if (pageBean != null && "usercenter".equals(pageBean.p_key)) {
                PersonPageTradeHSUtil.getInstance().stopListening(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
