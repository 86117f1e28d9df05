/*
 * Draws a row of indicator cells and highlights one of them. setCellCount rebuilds the child views
 * from getCellView, and onMeasure sizes the row from the subclass's cell width, height and margin.
 * layoutCells runs after every layout pass and on each setCurrentPosition: it places the cells
 * left to right, centres them vertically, selects the cell at currentPosition and deselects the
 * rest.
 */
package com.tencent.portfolio.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicator extends LinearLayout {
    /**
     * Number of indicator cells
     */
    private int cellCount;
    /**
     * Index of the highlighted cell
     */
    private int currentPosition;
    /**
     * Cell views in left-to-right order. layoutCells reads the first cellCount entries, so this
     * list and cellCount must change together, as setCellCount does.
     */
    private List<IndicatorCell> cells;

    public BaseIndicator(Context context) {
        super(context);
        initCells();
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCells();
    }

    public BaseIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCells();
    }

    /**
     * Replaces the cells, so a second call leaves cellCount cell views.
     */
    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        cells.clear();
        removeAllViews();
        // Create one cell view per expected cell
        for (int i = 1; i <= this.cellCount; i++) {
            // Each call must return a new view, because adding the same view to this layout twice
            // throws.
            IndicatorCell v = getCellView();
            cells.add(v);
            addView(v);
        }
    }

    /**
     * Set the index of the highlighted cell
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        layoutCells();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: three cells 10 px wide with a 5 px margin and no padding give 3*10 + 5*2 = 40
        // px.
        float width = (getPaddingLeft() + getPaddingRight() + getCellWidth() * cellCount + getCellMargin() * (cellCount - 1));
        float height = getPaddingTop() + getPaddingBottom() + getCellHeight();

        width = resolveSize((int) width, widthMeasureSpec);
        height = resolveSize((int) height, heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after LinearLayout has placed the children, so the cell offsets set here are the
        // ones that stay.
        layoutCells();
    }

    public void layoutCells() {
        for (int i = 0; i < cellCount; i++) {
            IndicatorCell cell = cells.get(i);
            // Left edge is i*(width+margin), so in the example above cell 2 starts at 2*10 + 5*2 =
            // 30 px.
            cell.setLeft((int) (i * getCellWidth() + getCellMargin() * i));
            cell.setTop(getHeight() / 2 - (int) getCellHeight() / 2);
            // A currentPosition outside 0..cellCount-1 leaves every cell deselected.
            if (i == currentPosition) {
                cell.select();
            } else {
                cell.deselect();
            }
            cell.invalidate();
        }
        invalidate();
    }

    protected abstract float getCellHeight();

    protected abstract float getCellWidth();

    protected abstract float getCellMargin();

    protected abstract IndicatorCell getCellView();

    protected int dipToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void initCells() {
        cells = new ArrayList<>();
    }
}
