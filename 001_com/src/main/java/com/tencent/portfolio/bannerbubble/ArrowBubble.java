/*
 * An arrow bubble that keeps following its target. updateArrowPlacement estimates the bubble width
 * from the text, icon and close button. From the target's rectangle and the screen size it then
 * picks the vertical side, fit position, anchor, arrow direction, arrow position and x offset, and
 * reports whether any of them changed. getView runs it once and falls back to an arrow direction
 * derived from the anchor. A handler then polls every 500 ms, dismissing the bubble when the
 * target is no longer visible and otherwise reapplying placement whenever the target rectangle
 * moves.
 */
package com.tencent.portfolio.bannerbubble;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.utils.VisibleUtils;
import com.tencent.portfolio.widget.guideview.ArrowDirection;
import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

public class ArrowBubble extends BaseArrowBubble implements View.OnClickListener {

    public ArrowBubble(View targetView, ViewGroup maskView) {
        super(targetView, maskView);
    }

    // Polls the target position every 500 ms and follows it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Polling stops and the bubble dismisses itself once the target is hidden, unless
            // setDismissWhenInvisible(false) was called.
            if (dismissWhenInvisible && !VisibleUtils.INSTANCE.isVisibleToUser(targetView)) {
                handler.removeCallbacksAndMessages(null);
                ArrowBubble.this.dismiss();
                return true;
            }

            Rect rect = new Rect();
            computeAnchorRect(targetView, rect);
            // Placement is recomputed only when the target rectangle differs from the last one,
            // and the bubble layout is redrawn only when that recomputation changed something.
            if (anchorRect == null || !anchorRect.equals(rect)) {
                anchorRect = rect;
                boolean changed = updateArrowPlacement();
                if (changed) {
                    bubbleLayout.setArrowDirection(arrowDirection);
                    bubbleLayout.setArrowPosition(arrowPosition);
                    bubbleLayout.setFitPosition(fitPosition);
                    bubbleLayout.resetDrawable();
                }
            }

            //Keep the mask layer laid out while the target moves
            if (contentView.getParent() instanceof UserGuideMaskView) {
                ((ViewGroup) contentView.getParent()).requestLayout();
            }
            // Each message schedules the next one, so polling continues until markDismissed or a
            // detach clears the queue.
            handler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
    });

    @Override
    public void markDismissed() {
        super.markDismissed();
        // Stops the polling loop once the guide reports dismissal, so no later message touches the
        // views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        updateArrowPlacement();
        // This fallback applies when placement set no direction, for example when the text is
        // empty or the target is null. Anchors 4 to 6 and any unknown value give TOP.
        if (arrowDirection == null) { //Without an arrow direction set, derive it from the anchor
            switch (anchor) {
                case 1: {
                    arrowDirection = ArrowDirection.RIGHT_CENTER;
                    break;
                }
                case 2: {
                    arrowDirection = ArrowDirection.BOTTOM;
                    break;
                }
                case 3: {
                    arrowDirection = ArrowDirection.LEFT_CENTER;
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    arrowDirection = ArrowDirection.TOP;
                    break;
                }
                default: {
                    arrowDirection = ArrowDirection.TOP;
                }
            }
        }
        super.getView(inflater);// Apply arrow, fit position and color to the bubble layout

        // Polling starts only if the view's activity is still alive.
        if (handler != null && !isViewDestroyed(contentView)) {
            handler.sendEmptyMessageDelayed(0, 500);
        }
        return contentView;
    }

    //Recomputes anchor, fit position, arrow and x offset from the target position; returns whether anything changed
    public boolean updateArrowPlacement() {
        boolean modified = false;

        // With no text or no target, nothing is measured and false is returned without changing
        // any field.
        if (TextUtils.isEmpty(text) || targetView == null) {
            return modified;
        }

        int offsetX = 0;
        int anchor = this.anchor;
        // These defaults are kept for anchors 1 and 3: the arrow is centred on a side, the fit
        // position becomes 32, and the x offset and arrow position become zero.
        int fitPosition = 32;
        int arrowPosition = 0;
        ArrowDirection arrowDirection = null;
        if (this.anchor == 1) {
            arrowDirection = ArrowDirection.RIGHT_CENTER;
        } else if (this.anchor == 3) {
            arrowDirection = ArrowDirection.LEFT_CENTER;
        } else {
            anchorRect = new Rect();
            //Get relative coordinates to mask view
            computeAnchorRect(targetView, anchorRect);

            //Get content length
            TextPaint tp = textView.getPaint();
            float textWidth = 0;
            if (text instanceof String) {
                textWidth = tp.measureText((String) text);
            } else if (text instanceof Spanned) {
                String str = ((Spanned) text).toString();
                if (str != null) {
                    textWidth = tp.measureText(text, 0, str.length());
                }
            }

            // Estimated bubble width: text width capped at 210 dp, plus 4 dp and 24 dp, plus 28 dp
            // with an icon and 14 dp with a close button. At density 3, text measuring 800 px is
            // cut to 630, then becomes 714, and 798 with an icon.
            float contentWidth = JarEnv.dip2px(bubbleLayout.getContext(), 210);
            if (textWidth > contentWidth) {
                textWidth = contentWidth;
            }
            textWidth = textWidth + JarEnv.dip2px(bubbleLayout.getContext(), 4) + JarEnv.dip2px(bubbleLayout.getContext(), 24);
            if (hasIcon) {
                float iconWidth = 28;
                textWidth = textWidth + JarEnv.dip2px(bubbleLayout.getContext(), iconWidth);
            }
            if (closeVisible) {
                float closeWidth = 14;
                textWidth = textWidth + JarEnv.dip2px(bubbleLayout.getContext(), closeWidth);
            }
            final float padding = textWidth;

            int centerX = anchorRect.centerX();
            int distanceR = (int) JarEnv.sScreenWidth - centerX;
            Rect targetParentViewRect = new Rect();
            targetView.getGlobalVisibleRect(targetParentViewRect);
            // above is true when more than 150 dp remain below the target. downwardHint overrides
            // this only when more than 150 dp are free both above and below. A non-zero upwardHint
            // always overrides and wins over downwardHint. For both hints, a positive value means
            // above.
            boolean above = (JarEnv.sScreenHeight - targetParentViewRect.bottom) > JarEnv.dip2px(bubbleLayout.getContext(), 150);
            boolean spaceEnough = (targetParentViewRect.top > JarEnv.dip2px(bubbleLayout.getContext(), 150)) && ((JarEnv.sScreenHeight - targetParentViewRect.bottom) > JarEnv.dip2px(bubbleLayout.getContext(), 150));
            if (downwardHint != 0 && spaceEnough) {
                above = downwardHint > 0;
            }
            if (upwardHint != 0) {
                above = upwardHint > 0;
            }
            this.above = above;

            //80: centered, 96: room on the left, 64: room on the right
            if (fixedPosition) {
                fitPosition = this.fitPosition;
            } else {
                // Example: a 1080 px screen and a 400 px estimated width. A target centred at 540
                // lies in the 472.5 to 607.5 band with room on both sides, so it gets 80. At 900
                // only 180 px remain on the right, so it gets 96. At 150 it gets 64. If neither
                // side has room it falls back to 80.
                if (centerX > padding && distanceR > padding && centerX >= JarEnv.sScreenWidth * 7f / 16 && centerX <= JarEnv.sScreenWidth * 9f / 16) {
                    fitPosition = 80;
                } else if (centerX > distanceR && centerX > padding) {
                    fitPosition = 96;
                } else if (distanceR > padding) {
                    fitPosition = 64;
                } else {
                    fitPosition = 80;
                }
            }

            if (fitPosition == 64) {
                anchor = above ? 4 : 2;

                float arrowPadding = 15;
                arrowPosition = JarEnv.dip2px(bubbleLayout.getContext(), arrowPadding);
                // offsetX is half the target width, minus the 15 dp arrow position and half the
                // arrow width, divided by density. At density 3, a 300 px target and a 30 px arrow
                // give 150 - 45 - 15 = 90 px, stored as 30.
                float padingStart = (anchorRect.width() / 2 - arrowPosition - bubbleLayout.getArrowWidth() / 2f);
                float density = bubbleLayout.getResources().getDisplayMetrics().density;
                padingStart = padingStart / density;
                offsetX = (int) padingStart;

                arrowDirection = above ? ArrowDirection.TOP : ArrowDirection.BOTTOM;
            } else if (fitPosition == 96) {
                anchor = above ? 4 : 2;

                float arrowPadding = 15;
                arrowPosition = JarEnv.dip2px(bubbleLayout.getContext(), arrowPadding);
                // The 64 case negated, so the example above gives -30 here.
                float paddingEnd = -(anchorRect.width() / 2 - arrowPosition - bubbleLayout.getArrowWidth() / 2f);
                float density = bubbleLayout.getResources().getDisplayMetrics().density;
                paddingEnd = paddingEnd / density;
                offsetX = (int) paddingEnd;

                arrowDirection = above ? ArrowDirection.TOP : ArrowDirection.BOTTOM;
            } else if (fitPosition == 80) {
                anchor = above ? 4 : 2;
                arrowDirection = above ? ArrowDirection.TOP_CENTER : ArrowDirection.BOTTOM_CENTER;
            } else {
                anchor = 4;
            }
        }

        // Each setter also writes its value into the mask layout params when the content view
        // carries them, so only real changes are written and reported.
        if (offsetX != baseOffsetX) {
            setBaseOffsetX(offsetX);
            modified = true;
        }
        if (anchor != getAnchor()) {
            setAnchor(anchor);
            modified = true;
        }
        if (fitPosition != getFitPosition()) {
            setFitPosition(fitPosition);
            modified = true;
        }
        if (arrowPosition != this.arrowPosition) {
            setArrowPosition(arrowPosition);
            modified = true;
        }
        if (arrowDirection != this.arrowDirection) {
            setArrowDirection(arrowDirection);
            modified = true;
        }
        // The y offset is republished every time, because getYOffset depends on the arrow
        // direction just set.
        updateOffsetY();
        return modified;
    }

    private void computeAnchorRect(View targetView, Rect rect) {
        try {
            int[] location = new int[2];
            //The coordinates obtained here are relative to the window, not the screen
            targetView.getLocationInWindow(location);
            // Any exception from the location lookup is swallowed, leaving rect unchanged, which
            // for a fresh Rect means empty.
            rect.set(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
            //Shift up by the status bar height
            rect.offset(0, -StatusBarCompat.getStatusBarHeight(targetView.getContext()));
        } catch (Exception ig) {
            ig.toString();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        if (!isViewDestroyed(v)) {
            // Restarts polling when the content view is reattached; a detach clears all pending
            // messages.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        handler.removeCallbacksAndMessages(null);
    }
}
