/*
 * Forwards each sharing call and each login-state call to a delegate CircleShareAgentComponent,
 * and answers init and isAppInstalled itself, the latter always with true. The public delegate
 * field must be set before any forwarded method runs, because it is used without a null check.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;

import com.example.libinterfacemodule.modules.share.CircleShareAgentComponent;
import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.data.ShareParams;

public class CircleShareModuleAgent implements CircleShareAgentComponent {
    public CircleShareAgentComponent delegate;

    @Override
    public void init() {
    }

    @Override
    public boolean isAppInstalled(Context context) {
        return true;
    }

    @Override
    public boolean canShare(Context context, ShareParams shareParams) {
        return this.delegate.canShare(context, shareParams);
    }

    @Override
    public boolean performShare(Context context, ShareParams shareParams) {
        return this.delegate.performShare(context, shareParams);
    }

    @Override
    public void shareWithCallback(ShareParams shareParams, IShareListener shareListener) {
        this.delegate.shareWithCallback(shareParams, shareListener);
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        this.delegate.onPortfolioLoginStateChanged(i);
    }
}
