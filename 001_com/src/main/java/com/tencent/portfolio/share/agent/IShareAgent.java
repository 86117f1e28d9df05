/*
 * Common contract for the share channel agents: check whether sharing is possible and the target
 * app is installed, run a share from a context, or share with a result listener.
 */
package com.tencent.portfolio.share.agent;

import android.content.Context;

import com.tencent.portfolio.share.IShareListener;
import com.tencent.portfolio.share.data.ShareParams;

public interface IShareAgent {
    boolean canShare(Context context, ShareParams shareParams);

    boolean isAppInstalled(Context context);

    boolean performShare(Context context, ShareParams shareParams);

    void shareWithCallback(ShareParams shareParams, IShareListener shareListener);
}
