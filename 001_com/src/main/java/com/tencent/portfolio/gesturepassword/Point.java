/*
 * Models one node of a gesture-password grid: it keeps the pixel bounds of the node's image, a
 * center computed once from those bounds, a fixed index and a selected flag. Selecting or
 * deselecting a node swaps the ImageView background between the highlighted and the normal
 * drawable. Equality is decided by the bounds and the ImageView alone.
 */
package com.tencent.portfolio.gesturepassword;

import android.widget.ImageView;

import com.tencent.portfolio.R;

/**
 * 定义圆点
 * 
 */
public class Point {
    
    // 图片左边坐标
    private int leftX;
    
    // 图片右边坐标
    private int rightX;
    
    // 图片上面坐标
    private int topY;
    
    // 图片下面坐标
    private int bottomY;
    
    // 中心X坐标
    private int centerX;
    
    // 中心Y坐标
    private int centerY;
    
    private ImageView imageView;
    
    // 是否被选中
    private boolean selected;
    
    // 序号
    private int index;
    
    // 构造方法，传递进来四个坐标
    public Point(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int index) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.imageView = imageView;
        
        // Integer midpoints truncate, e.g. leftX 10 and rightX 21 give centerX 15 (31 / 2); the
        // center is never recomputed because the bounds have no setters.
        centerX = (leftX + rightX)/2;
        centerY = (topY+bottomY)/2;
        
        this.index = index;
    }
    
    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }
    
    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    /**
     * The flag and the drawable are kept in step, and the background is reset even when the value
     * does not change.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            imageView.setBackgroundResource(R.drawable.gesture_node_highlighted);
        } else {
            imageView.setBackgroundResource(R.drawable.gesture_node_normal);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Index, selection and center are not compared; center follows from the bounds anyway, so two
     * nodes with the same bounds and the same ImageView are equal whatever their index.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Point other = (Point) obj;
        if (bottomY != other.bottomY)
            return false;
        if (imageView == null) {
            if (other.imageView != null)
                return false;
        } else if (!imageView.equals(other.imageView))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    /**
     * Index and selection are left out of the text.
     */
    @Override
    public String toString() {
        return "Point [leftX=" + leftX 
                + ", rightX=" + rightX 
                + ", topY=" + topY 
                + ", bottomY="+ bottomY + "]";
    }
}
