/*
 * A GridView that by default grows to the full height of its content instead of scrolling. After
 * drawing its children it paints divider lines between them in the light divider color. The column
 * count for those lines is worked out at draw time from the first child's width.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;

public class MGridView extends GridView {
    /**
     * When true, onMeasure replaces the parent's height limit. Set it to false before layout to
     * measure with the spec the parent passes.
     */
    public boolean wrapContent = true;

    public MGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MGridView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
//          0x1fffffff 像素
            int heightSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold.
            // AT_MOST with that size lets GridView lay out every row and report their summed
            // height.
            super.onMeasure(widthMeasureSpec, heightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //取得(有内容的)item
        View childAt = null;
        try {
            childAt = this.getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 没有item或宽度为0时无法计算列数
        if (childAt == null || childAt.getWidth() <= 0) {
            return;
        }
        //取得列数
        int column = this.getWidth() / childAt.getWidth();
        QLog.dd("grid_debug", "column-" + column);
        int count = this.getChildCount();
        QLog.dd("grid_debug", "childCount-" + count);

        // The stroke width stays at its default of 0, which Canvas draws as a one-pixel hairline.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider));

        // 绘制每个item的分割线
        for (int i = 0; i < count; i++) {
            final View childView = this.getChildAt(i);
            final int position = i + 1;

            // Positions are 1-based. With 7 children and 3 columns, positions 3 and 6 end a row
            // and get only a bottom line. Position 7 sits in the short last row (7 > 7 - 1), so it
            // gets only a right line. All other positions get both lines. When the count is a
            // multiple of the column count, the middle branch is never taken.
            if (position % column == 0) {
                canvas.drawLine(childView.getLeft(), childView.getBottom(), childView.getRight(),
                        childView.getBottom(), paint);
            } else if (position > count - (count % column)) {
                canvas.drawLine(childView.getRight(), childView.getTop(), childView.getRight(),
                        childView.getBottom(), paint);
            } else {
                canvas.drawLine(childView.getRight(), childView.getTop(), childView.getRight(),
                        childView.getBottom(), paint);
                canvas.drawLine(childView.getLeft(), childView.getBottom(), childView.getRight(),
                        childView.getBottom(), paint);
            }
        }
    }
}
