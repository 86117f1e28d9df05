/*
 * Room row holder; the adapter sets both fields after inflating, binds a room into liveView and
 * shows or hides moreView on each bind.
 */
package com.tencent.portfolio.live;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class LiveSquareAdapter$ViewListHolder
  extends RecyclerView.ViewHolder
{
  TextView moreView;
  LiveSquareLiveView liveView;
  
  public LiveSquareAdapter$ViewListHolder(View paramView)
  {
    super(paramView);
  }
}
