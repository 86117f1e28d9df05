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


    public boolean performShare(Context context, int shareType, ShareParams params) {

        IShareAgent shareAgent = ShareAgentFactory.createShareAgent(shareType);
        if (shareAgent != null) {
            return retryShare(shareAgent, context, params);
        }
        return false;
    }

    /**
     * Public so a caller can try again with an agent it already holds. It returns false when
     * the target app is missing or the agent rejects the params.
     */
    public boolean retryShare(IShareAgent shareAgent, Context context, ShareParams params) {
        if (shareAgent == null) {
            return false;
        }
        if (!shareAgent.isAppInstalled(context)) {
            return false;
        }

        if (!shareAgent.canShare(context, params)) {
            return false;
        }

        return shareAgent.performShare(context, params);
    }


}
