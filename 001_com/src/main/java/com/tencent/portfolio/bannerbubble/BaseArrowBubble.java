/*
 * Adds an arrow to the square text bubble. The constructor inflates the guide layout and finds its
 * bubble layout. getView copies the arrow direction, arrow position, fit position and colour into
 * that layout. getYOffset applies the user y offset in a direction that depends on the arrow side,
 * and requestRelayout also resets the bubble layout's drawable after relaying out.
 */
package com.tencent.portfolio.bannerbubble;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.ArrowDirection;
import com.tencent.portfolio.widget.guideview.BubbleLayout;

public abstract class BaseArrowBubble extends BaseSquareTextBubble implements View.OnClickListener {
    protected BubbleLayout bubbleLayout;
    protected int arrowPosition;
    protected ArrowDirection arrowDirection;
    protected boolean above; //Whether the arrow sits on top of the bubble
    protected int upwardHint;
    protected int downwardHint;
    protected Rect anchorRect = new Rect(); //Target view region based on mask view coordinates

    public BaseArrowBubble(View targetView, ViewGroup maskView) {
        super(targetView, maskView);

        // initViews runs after inflation and before the bubble layout lookup, so it works on the
        // inflated content.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(com.tencent.portfolio.operation.R.layout.common_guide_layout_2, null);
        initViews(context);

        bubbleLayout = contentView.findViewById(com.tencent.portfolio.operation.R.id.bubble_layout);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        super.getView(inflater);
        bubbleLayout.setArrowDirection(arrowDirection);
        bubbleLayout.setArrowPosition(arrowPosition);
        bubbleLayout.setFitPosition(fitPosition);
        // Falls back to defaultBgColor unless a background colour was set.
        if (hasBgColor) {
            bubbleLayout.setBubbleColor(bgColor);
        } else {
            bubbleLayout.setBubbleColor(defaultBgColor);
        }
        return contentView;
    }

    @Override
    public int getYOffset() {
        int offset = baseOffsetY + extraOffsetY;

        //The user offset moves the bubble away from the arrow side
        if (arrowDirection == ArrowDirection.TOP || arrowDirection == ArrowDirection.TOP_CENTER) {
            offset += userOffsetY;
        } else {
            offset -= userOffsetY;
        }
        return offset;
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    public void setUpwardHint(int upwardHint) {
        this.upwardHint = upwardHint;
    }

    public void setDownwardHint(int downwardHint) {
        this.downwardHint = downwardHint;
    }

    @Override
    protected void requestRelayout() {
        super.requestRelayout();
        if (bubbleLayout != null) {
            bubbleLayout.resetDrawable();
        }
    }
}
