/*
 * Runnable that creates the mid ad on the manager's video view and starts its request. midAdState
 * is reset to AD_STATE_NONE when the view or the created ad is null, and set to AD_STATE_CGIING
 * once loading begins.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ads.AdFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class MediaPlayerManager$29
  implements Runnable
{
  final MediaPlayerManager this$0;
  
  MediaPlayerManager$29(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }
  
  public void run()
  {
    try
    {
      // Without a view nothing is created, so the state is cleared and no mid ad is requested.
      if (this.this$0.videoView == null)
      {
        LogUtil.print("MediaPlayerManager.java", 0, 10, this.this$0.logTag, "mid ad, view is null:");
        this.this$0.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
        return;
      }
      LogUtil.print("MediaPlayerManager.java", 0, 40, this.this$0.logTag, "start create mid ad");
      this.this$0.midAd = AdFactory.createMidAd(this.this$0.context, this.this$0.videoView, this.this$0.adParams);
      if (this.this$0.midAd != null)
      {
        // With no callback, the userInfo stored earlier is passed to loadAd unchanged.
        if (this.this$0.userInfoCallback != null) {
          this.this$0.userInfo = this.this$0.userInfoCallback.onGetUserInfo(this.this$0);
        }
        this.this$0.midAd.setAdListener(this.this$0.midAdListener);
        // The state is set before the state listener is attached and loadAd runs, so a listener
        // call made during loadAd finds it already CGIING.
        this.this$0.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
        this.this$0.midAd.setStateListener(this.this$0.midAdStateListener);
        this.this$0.midAd.loadAd(this.this$0.adInfo.data, this.this$0.midAdRequest, this.this$0.videoInfo, this.this$0.userInfo);
        return;
      }
      this.this$0.midAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
      return;
    }
    catch (Throwable e)
    {
      // Any Throwable is only logged, so midAdState keeps whatever value it had when the failure
      // happened.
      LogUtil.printException(this.this$0.logTag, e);
    }
  }
}
