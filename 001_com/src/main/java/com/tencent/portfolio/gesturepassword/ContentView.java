/*
 * Builds the 3 by 3 grid of node images used for gesture entry and shares their hit boxes with a
 * DrawLineView, which draws the connecting lines. The constructor sizes both views as a square
 * with the screen width as its side and computes each node's bounds. setGesturePassword then
 * passes those bounds and the result callback to the line view, and setParentView adds both views
 * to a parent. onLayout places the node images with the same arithmetic used for the bounds, so
 * touches and images line up when the laid-out width equals the screen width.
 */
package com.tencent.portfolio.gesturepassword;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {
    private DrawLineView drawLineView;
    private List<Point> nodePoints;
    /**
     * Divisor for the inset of each node inside its cell: a cell of size s keeps s/6 free on every
     * side.
     */
    private int nodeMarginRatio;

    public ContentView(Context context) {
        super(context);
        this.nodePoints = new ArrayList();
        this.nodeMarginRatio = 6;
        int vScreenWidth = ScreenUtils.getScreenWidth(context);
        // Node bounds are computed from the screen width here, before any layout pass runs.
        initNodes(context, vScreenWidth);
        ViewGroup.LayoutParams vLayoutParams = new ViewGroup.LayoutParams(vScreenWidth, vScreenWidth);
        this.drawLineView = new DrawLineView(context);
        this.drawLineView.setLayoutParams(vLayoutParams);
        setLayoutParams(vLayoutParams);
    }

    public void setGesturePassword(DrawLineView.GesturePasswordObtainCallBack callback) {
        this.drawLineView.setNodesAndCallback(this.nodePoints, callback);
    }

    /**
     * The line view is added first, so this grid, added after it, is drawn on top of the lines.
     */
    public void setParentView(ViewGroup viewGroup) {
        viewGroup.addView(this.drawLineView);
        viewGroup.addView(this);
    }

    // Creates the 3x3 grid of node views and records each node's bounds
    private void initNodes(Context context, int size) {
        if (context != null && this.nodePoints != null) {
            this.nodePoints.clear();
            // Example for a 1080-pixel width: cells are 360 wide and the inset is 60, so node 1
            // spans 60 to 300 on both axes and the centre node 5 spans 420 to 660. Node indices
            // run from 1 to 9, row by row.
            int nodeSize = size / 3;
            for (int i = 0; i < 9; i++) {
                ImageView nodeView = new ImageView(context);
                nodeView.setBackgroundResource(R.drawable.gesture_node_normal);
                addView(nodeView);
                int row = i / 3;
                int col = i % 3;
                int left = col * nodeSize + nodeSize / this.nodeMarginRatio;
                int top = row * nodeSize + nodeSize / this.nodeMarginRatio;
                int right = col * nodeSize + nodeSize - nodeSize / this.nodeMarginRatio;
                int bottom = nodeSize + row * nodeSize - nodeSize / this.nodeMarginRatio;
                Point node = new Point(left, right, top, bottom, nodeView, i + 1);
                this.nodePoints.add(node);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // Uses the actual laid-out width instead of the screen width, with the same row,
            // column and inset formula as initNodes.
            int vWidth = (right - left) / 3;
            int vCount = getChildCount();
            for (int i = 0; i < vCount; i++) {
                int row = i / 3;
                int col = i % 3;
                int childLeft = col * vWidth + vWidth / this.nodeMarginRatio;
                int childTop = row * vWidth + vWidth / this.nodeMarginRatio;
                int childRight = col * vWidth + vWidth - vWidth / this.nodeMarginRatio;
                int childBottom = row * vWidth + vWidth - vWidth / this.nodeMarginRatio;
                getChildAt(i).layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets the parent's own specs; the child's real position comes from onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
