package com.tencent.portfolio.share;

import android.content.Context;

import com.tencent.portfolio.share.agent.IShareAgent;
import com.tencent.portfolio.share.data.ShareParams;

/**
 * Enum singleton: the JVM creates INSTANCE exactly once and thread-safely.
 */
public enum ShareManager {
    //单例模式
    INSTANCE;


    public void performShare(Context context, int shareType, ShareParams params) {

        IShareAgent shareAgent = ShareAgentFactory.createShareAgent(shareType);
        if (shareAgent != null) {
            retryShare(shareAgent, context, params);
        }
    }

    /**
     * Public so a caller can try again with an agent it already holds. It returns silently when
     * the target app is missing or the agent rejects the params, so callers get no failure signal
     * from here.
     */
    public void retryShare(IShareAgent shareAgent, Context context, ShareParams params) {
        if (shareAgent == null) {
            return;
        }
        if (!shareAgent.isAppInstalled(context)) {
            return;
        }

        if (!shareAgent.canShare(context, params)) {
            return;
        }

        shareAgent.performShare(context, params);
    }


}
