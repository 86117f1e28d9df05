/*
 * Draws one dashed line through the middle of the view, horizontal or vertical, with the dash
 * sizes, thickness, color and orientation read from the DividerView XML attributes.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.func_GroupViewModule.R;

public class DividerView extends View
{
   public static int HORIZONTAL      = 0;
   public static int VERTICAL        = 1;

   private Paint      paint;
   private int        orientation;


   public DividerView(Context context)
   {
      this(context, null);
      return;
   }

   public DividerView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      context.getResources().getColor(R.color.transparent);

      // Unset attributes default to 5 px gaps, 5 px dashes, a 3 px thickness, black, and
      // horizontal.
      TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
      int dashGap;
      int dashLength;
      int dashThickness;
      int dashColor;

      try
      {
         dashGap       = arr.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
         dashLength    = arr.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
         dashThickness = arr.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
         dashColor     = arr.getColor(R.styleable.DividerView_divider_line_color, Color.BLACK);
         orientation   = arr.getInt(R.styleable.DividerView_divider_orientation, HORIZONTAL);
      }
      finally
      {
         // Recycled in finally so the TypedArray is returned even if a read throws.
         arr.recycle();
      }

      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(dashColor);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(dashThickness);
      // The dash array alternates on and off lengths, so the defaults draw 5 px of line, then 5 px
      // of gap, starting at phase 0.
      paint.setPathEffect(new DashPathEffect(new float[]{ dashLength, dashGap }, 0));
   }

   public void setDividerColor(int color)
   {
      paint.setColor(color);
      // invalidate makes onDraw run again with the new color.
      invalidate();
      return;
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
      // Any orientation value other than HORIZONTAL draws a vertical line.
      if (orientation == HORIZONTAL)
      {
         float centerY = getHeight() * 0.5f;
         canvas.drawLine(0, centerY, getWidth(), centerY, paint);
      }
      else
      {
         float centerX = getWidth() * 0.5f;
         canvas.drawLine(centerX, 0, centerX, getHeight(), paint);
      }

      return;
   }
}
