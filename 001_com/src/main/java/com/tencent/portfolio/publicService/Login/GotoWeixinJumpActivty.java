/*
 * Initializes the WeChat open SDK manager when created, then schedules a silent exit of this
 * activity after 500 ms.
 */
package com.tencent.portfolio.publicservice.login;

import android.os.Bundle;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.publicService.WXOpenSdkManager;

public class GotoWeixinJumpActivty extends TPBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the process-wide application context held by the configuration core, not this
        // short-lived activity.
        WXOpenSdkManager.getInstance().init(PConfigurationCore.sApplicationContext);
        //拉起微信后，回来需要关闭当前的页面
        TPActivityHelper.delaySilentQuitActivity(this, 500);
    }
}
