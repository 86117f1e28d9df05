/*
 * Runnable that creates the loop ad on the manager's video view and starts its request, tracking
 * the outcome in loopAdState. It mirrors the mid-ad task, but it passes no ad-info data to loadAd
 * and attaches no state listener.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ads.AdFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

class MediaPlayerManager$30
  implements Runnable
{
  final MediaPlayerManager this$0;
  
  MediaPlayerManager$30(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }
  
  public void run()
  {
    // The view check sits outside the try, so only failures from the factory, the user-info
    // callback or loadAd reach the catch.
    if (this.this$0.videoView == null)
    {
      this.this$0.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
      LogUtil.print("MediaPlayerManager.java", 0, 10, this.this$0.logTag, "loop ad, view is null:");
      return;
    }
    try
    {
      LogUtil.print("MediaPlayerManager.java", 0, 40, this.this$0.logTag, "start create loop ad");
      this.this$0.loopAd = AdFactory.createLoopAd(this.this$0.context, this.this$0.videoView, this.this$0.adParams);
      if (this.this$0.loopAd != null)
      {
        if (this.this$0.userInfoCallback != null) {
          this.this$0.userInfo = this.this$0.userInfoCallback.onGetUserInfo(this.this$0);
        }
        // CGIING is set before loadAd, so a listener call made during loading already finds it.
        this.this$0.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_CGIING;
        this.this$0.loopAd.setAdListener(this.this$0.loopAdListener);
        this.this$0.loopAd.loadAd(this.this$0.loopAdRequest, this.this$0.videoInfo, this.this$0.userInfo);
        return;
      }
      // The factory returned no ad, so the state goes back to NONE and nothing is loaded.
      this.this$0.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
      return;
    }
    catch (Exception e)
    {
      // Unlike the mid-ad task, an Exception here resets the state to AD_STATE_NONE. Errors are
      // not caught.
      this.this$0.loopAdState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
      LogUtil.print("MediaPlayerManager.java", 0, 10, this.this$0.logTag, "loop ad, e:" + e.toString());
    }
  }
}
