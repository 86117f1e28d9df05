/*
 * Callback for a share's result: completion carries a channel id, failure carries nothing.
 */
package com.tencent.portfolio.share;

public interface IShareListener
{
    void onSharedCompleted(int channelId);
    void onSharedFailed();
}
