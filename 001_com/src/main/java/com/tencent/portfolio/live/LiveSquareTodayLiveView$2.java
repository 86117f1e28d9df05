/*
 * Confirm button of the guide dialog. It dismisses the dialog, stores false for the first-click
 * flag with a synchronous commit, then opens the captured room, so later card clicks skip the
 * guide.
 */
package com.tencent.portfolio.live;

import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

class LiveSquareTodayLiveView$2
  implements View.OnClickListener
{
  final LiveSquareTodayLiveView view;
  final LiveChatRoomInfo roomInfo;
  
  LiveSquareTodayLiveView$2(LiveSquareTodayLiveView paramLiveSquareTodayLiveView, LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    this.view = paramLiveSquareTodayLiveView;
    this.roomInfo = paramLiveChatRoomInfo;
  }
  
  @Override
  public void onClick(View paramView)
  {
    view.dialog.dismiss();
    PConfiguration.sSharedPreferences.edit().putBoolean("is_first_click_live_studio", false).commit();
    view.openRoom(roomInfo);
  }
}
