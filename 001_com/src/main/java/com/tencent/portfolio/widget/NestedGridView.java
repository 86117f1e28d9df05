/*
 * A GridView that, when its layout height is wrap_content, measures itself to the full height of
 * all its rows instead of a bounded height.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class NestedGridView extends GridView {
  
  
     public NestedGridView(Context context) {
         super(context);
     }

     public NestedGridView(Context context, AttributeSet attrs) {
         super(context, attrs);
     }

     public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
         super(context, attrs, defStyle);
     }

     @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算高度
        int heightSpec;

             // Integer.MAX_VALUE >> 2 is 536870911, small enough to fit in MeasureSpec's size bits
             // below the two mode bits; with AT_MOST the grid measures every row and reports their
             // total height. An explicit height or match_parent keeps the parent's spec unchanged.
             if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                 // 如果原LayoutParams定义为wrap_content，则重新计算Spec
                 heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
             } else {
                 // 如果原LayoutParams定义为具体值，则沿用原值
                 heightSpec = heightMeasureSpec;
             }
        super.onMeasure(widthMeasureSpec, heightSpec);
     }
}
