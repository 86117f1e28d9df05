/*
 * Row holder for the top-rooms strip; the adapter sets its three card fields right after inflating
 * and binds each card to one top room.
 */
package com.tencent.portfolio.live;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

class LiveSquareAdapter$ViewHotListHolder
  extends RecyclerView.ViewHolder
{
  LiveSquareTodayLiveView firstLiveView;
  LiveSquareTodayLiveView secondLiveView;
  LiveSquareTodayLiveView thirdLiveView;
  
  public LiveSquareAdapter$ViewHotListHolder(View paramView)
  {
    super(paramView);
  }
}
