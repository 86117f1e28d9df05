/*
 * Sends a subscribe-message request through the shared Weixin SDK manager when created, then
 * closes itself on a short delay.
 */
package com.tencent.portfolio.router;

import android.os.Bundle;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.publicService.WXOpenSdkManager;

public class GotoWeixinJumpActivty extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter call and the exit call below share the id 16347, so they must stay paired
        // around the whole method body.
        AppMethodBeat.i(16347);
        super.onCreate(savedInstanceState);
        // The application context is passed rather than this activity, which closes half a second
        // later.
        WXOpenSdkManager.getInstance().sendSubscribeMessage(PConfigurationCore.sApplicationContext);
        //快速退出
        TPActivityHelper.delaySilentQuitActivity(this,500);
        AppMethodBeat.o(16347);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        // Reports each focus change of this activity to the method tracer.
        AppMethodBeat.at(this, b);
    }
}
