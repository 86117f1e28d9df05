/*
 * Click handler for a room row's more label. It calls openRoomList with the inverse of the
 * captured flag, which bindListItem sets to the row's section flag.
 */
package com.tencent.portfolio.live;

import android.view.View;

class LiveSquareAdapter$1
  implements View.OnClickListener
{
  final LiveSquareAdapter adapter;
  final boolean subscribeMode;
  
  LiveSquareAdapter$1(LiveSquareAdapter paramLiveSquareAdapter, boolean paramBoolean)
  {
    this.adapter = paramLiveSquareAdapter;
    this.subscribeMode = paramBoolean;
  }
  
  @Override
  public void onClick(View paramView)
  {
    adapter.openRoomList(!subscribeMode);
  }
}
