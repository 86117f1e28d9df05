/*
 * A GridView whose height is measured against a very large AT_MOST limit, so it sizes itself to
 * show all of its items instead of scrolling.
 */
package com.tencent.portfolio.find.personalcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限，展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 1 is 1073741823, which fits the 30-bit size field of a MeasureSpec;
        // the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
