package com.tencent.portfolio.social.ui.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandListView
  extends ListView
{
  public ExpandListView(Context context)
  {
    super(context);
  }
  
  public ExpandListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ExpandListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  // measure with an AT_MOST height limit so that the list shows all of its rows
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
  }
}
