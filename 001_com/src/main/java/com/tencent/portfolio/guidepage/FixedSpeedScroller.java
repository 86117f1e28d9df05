/*
 * Scroller that makes every scroll last one set duration, 5000 ms unless setDuration changes it.
 * Both startScroll overloads pass the stored value to the five-argument super call.
 */
package com.tencent.portfolio.guidepage;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller
  extends Scroller
{
  /**
   * Default length in milliseconds; setDuration affects only scrolls started after it is called.
   */
  private int duration = 5000;
  
  public FixedSpeedScroller(Context context, Interpolator interpolator)
  {
    super(context, interpolator);
  }
  
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy)
  {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
  
  // The requested duration is ignored; the fixed duration is always used.
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration)
  {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
}
