/*
 * Keeps the placement values a bubble reports to the guide mask: anchor, fit position, and x and y
 * offsets built from internal, extra and user parts. Each setter stores its value and, when the
 * content view already carries UserGuideMaskView.LayoutParams, writes it into those params too, so
 * placement can change after the bubble is shown. The class also tracks whether the content view
 * is attached, and decides whether a view's activity is gone, which subclasses check before
 * scheduling work.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

public abstract class BaseBubble extends AbstractBubbleComponent implements View.OnAttachStateChangeListener {

    protected int fitPosition = 96;//How the bubble is fitted against the target
    protected int anchor = 4;//Relative to targetView
    /**
     * Once setFixedPosition sets it, these classes never set it back to false.
     */
    protected boolean fixedPosition; //Whether the fit position was set explicitly and must not be recomputed
    public boolean attached;
    //Offsets relative to the anchor
    protected int baseOffsetX; // x computed internally
    protected int userOffsetX; // x set by the user
    protected int baseOffsetY; // base y offset
    protected int extraOffsetY; // extra y offset
    protected int userOffsetY; //user-set y offset


    public BaseBubble(View targetView, ViewGroup maskView) {
        super(targetView, maskView);
    }

    public BaseBubble(ViewGroup maskView) {
        super(maskView);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        if (contentView != null) {
            // Registers this object for attach and detach callbacks each time getView is called.
            contentView.addOnAttachStateChangeListener(this);
        }
        return contentView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
        // Without mask layout params, for example before the content view is added to the mask,
        // only the field changes and getAnchor returns it.
        if (contentView != null && contentView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) contentView.getLayoutParams()).targetAnchor = anchor;
        }
    }

    /**
     * Sets a fit position that is kept instead of being recomputed.
     */
    public void setFixedPosition(int fitPosition) {
        fixedPosition = true;
        setFitPosition(fitPosition);
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
        if (contentView != null && contentView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) contentView.getLayoutParams()).targetParentPosition = fitPosition;
        }
    }

    //These offsets are relative to the anchor point

    /**
     * Set the x offset chosen by the user
     */
    public void setUserOffsetX(int offsetX) {
        this.userOffsetX = offsetX;
        updateOffsetX();
    }

    @Override
    public int getXOffset() {
        // Internal and user x offsets add up: a base of -30 and a user value of 10 give -20.
        return baseOffsetX + userOffsetX;
    }

    /**
     * Set the x offset computed internally from the anchor
     */
    public void setBaseOffsetX(int baseOffsetX) {
        this.baseOffsetX = baseOffsetX;
        updateOffsetX();
    }

    protected void updateOffsetX() {
        if (contentView != null && contentView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) contentView.getLayoutParams()).offsetX = getXOffset();
        }
    }

    public void setUserOffsetY(int offsetY) {
        // Only stores the value. It reaches the layout params the next time updateOffsetY runs,
        // for example from setBaseOffsetY.
        this.userOffsetY = offsetY;
    }

    @Override
    public int getYOffset() {
        return baseOffsetY + userOffsetY + extraOffsetY;
    }

    public void setBaseOffsetY(int baseOffsetY) {
        this.baseOffsetY = baseOffsetY;
        updateOffsetY();
    }

    protected void updateOffsetY() {
        if (contentView != null && contentView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) contentView.getLayoutParams()).offsetY = getYOffset();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
    }

    public boolean isContextDestroyed(Context context) {
        // Counts as destroyed unless an activity is found that is neither destroyed nor finishing.
        // Null, application contexts and wrappers around non-activity contexts count as destroyed,
        // and only one level of wrapping is unwrapped.
        boolean destroyed = true;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                destroyed = activity.isDestroyed() || activity.isFinishing();
            } else if (context instanceof ContextWrapper) {
                ContextWrapper cw = (ContextWrapper) context;
                Context baseContext = cw.getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    destroyed = activity.isDestroyed() || activity.isFinishing();
                }
            }
        }
        return destroyed;
    }

    public boolean isViewDestroyed(View v) {
        Context context;
        // A null view, or one without a context, also counts as destroyed.
        if (v != null && (context = v.getContext()) != null) {
            return isContextDestroyed(context);
        }
        return true;
    }
}
