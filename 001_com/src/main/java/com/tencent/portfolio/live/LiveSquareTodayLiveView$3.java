/*
 * Other guide dialog button; it only dismisses the dialog and leaves the first-click flag true, so
 * the next card click shows the guide again.
 */
package com.tencent.portfolio.live;

import android.view.View;

class LiveSquareTodayLiveView$3
  implements View.OnClickListener
{
  final LiveSquareTodayLiveView view;
  
  LiveSquareTodayLiveView$3(LiveSquareTodayLiveView paramLiveSquareTodayLiveView)
  {
    this.view = paramLiveSquareTodayLiveView;
  }
  
  @Override
  public void onClick(View paramView)
  {
    view.dialog.dismiss();
  }
}
