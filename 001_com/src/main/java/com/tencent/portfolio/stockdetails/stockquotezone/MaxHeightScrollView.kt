/*
 * A ScrollView with fixed size limits, created in code with its two bounds.
 */
package com.tencent.portfolio.stockdetails.stockquotezone

import android.content.Context
import android.widget.ScrollView

class MaxHeightScrollView constructor(context: Context,val maxWidth:Int, val maxHeight:Int) : ScrollView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs. Width is always exactly maxWidth, while height may shrink to
        // the content but stops at maxHeight, where scrolling takes over.
        var wmeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
        var measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(wmeasureSpec, measureSpec)
    }
}
