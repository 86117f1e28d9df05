/*
 * Section header holder; the adapter sets its title field after inflating and fills it with one of
 * two fixed titles.
 */
package com.tencent.portfolio.live;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class LiveSquareAdapter$ViewItemHeaderHolder
  extends RecyclerView.ViewHolder
{
  TextView titleView;
  
  public LiveSquareAdapter$ViewItemHeaderHolder(View paramView)
  {
    super(paramView);
  }
}
