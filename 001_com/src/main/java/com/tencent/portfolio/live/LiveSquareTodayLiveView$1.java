/*
 * Card click handler. While the shared preference flag for the first studio click is true, which
 * is also its value when unset, it shows the guide dialog for the captured room; once the flag is
 * false it opens the room directly.
 */
package com.tencent.portfolio.live;

import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;

class LiveSquareTodayLiveView$1
  implements View.OnClickListener
{
  final LiveSquareTodayLiveView view;
  final LiveChatRoomInfo roomInfo;
  
  LiveSquareTodayLiveView$1(LiveSquareTodayLiveView paramLiveSquareTodayLiveView, LiveChatRoomInfo paramLiveChatRoomInfo)
  {
    this.view = paramLiveSquareTodayLiveView;
    this.roomInfo = paramLiveChatRoomInfo;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (PConfiguration.sSharedPreferences.getBoolean("is_first_click_live_studio", true))
    {
      view.showGuideDialog(roomInfo);
      return;
    }
    view.openRoom(roomInfo);
  }
}
