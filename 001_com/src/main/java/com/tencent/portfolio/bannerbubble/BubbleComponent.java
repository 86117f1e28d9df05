/*
 * Shows a text bubble whose arrow points at an anchor view inside a guide mask. The constructor
 * inflates the layout. The setters store the text, the colors, the anchor view, the preferred side
 * and the alignment. getView calls adjustPosition, which picks the anchor code, fit position, x
 * offset, arrow direction and arrow position from the text width and the anchor's place on screen;
 * it then pushes these to the BubbleLayout and starts a 500 ms polling handler. Each poll either
 * reports a close through CloseListener, when the anchor is gone, or re-runs adjustPosition and
 * relayouts the parent, when the anchor has moved. cancelChecks stops the polling. Setters that
 * affect placement also write through to UserGuideMaskView.LayoutParams once the root view has
 * them.
 */
package com.tencent.portfolio.bannerbubble;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.widget.guideview.ArrowDirection;
import com.tencent.portfolio.widget.guideview.BubbleLayout;
import com.tencent.portfolio.widget.guideview.GuideComponent;
import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

public class BubbleComponent implements View.OnClickListener,GuideComponent {

    protected boolean hasBgColor;//是否设置了背景色
    protected int bgColor;//背景色

    protected boolean hasTextColor;//是否设置了文字色
    protected int textColor;//文字色

    /**
     * Besides the icon's visibility, this flag also feeds the width estimate in adjustPosition,
     * which adds an extra dip2px(27) when it is true.
     */
    protected boolean closeVisible = true;//是否显示关闭按钮


    protected ViewGroup rootView;//root View
    protected BubbleLayout bubbleLayout;//气泡布局
    protected int preferredSide ; //期望显示上方还是下方 0-自适应 >0 上 <0 下
    protected boolean alignRight;//靠锚定view右侧对齐：气泡往左展开，箭头在右
    /**
     * These are only defaults. adjustPosition overwrites them with its own choices whenever text
     * is non-empty and anchorView is set.
     */
    protected int anchor = 4;
    protected int fitPosition = 96;
    protected String text;//文字
    protected TextView textView;//文字
    protected TextView closeIconText;
    protected ArrowDirection arrowDirection;//箭头方向
    protected View anchorView;//锚定的view
    protected ViewGroup parentContainer;//父容器view
    /**
     * adjustPosition sets this in pixels, to either 0 or dip2px(15).
     */
    protected int arrowPosition;
    /**
     * Added to yOffset when arrowDirection is TOP and subtracted for any other direction. For
     * example, yOffset 10 with arrowGap 4 gives 14 for TOP and 6 otherwise.
     */
    protected int arrowGap;
    protected int xOffset;
    protected int yOffset;
    /**
     * When false, getView never starts the polling handler.
     */
    protected boolean autoDismiss = true;
    /**
     * The anchor bounds as last measured, in window coordinates shifted up by the status bar. The
     * poll compares fresh bounds against these to detect movement.
     */
    protected Rect anchorRect = new Rect();


    protected CloseListener closeListener;

    public interface CloseListener{
        void onClose(boolean isBtnClick);
    }

    public BubbleComponent(Context context) {
        // Inflation happens here rather than in getView, so bubbleLayout, textView and the close
        // icon exist from construction on. This lets setCloseVisible and the width measurement
        // work before getView runs.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_guide_layout_2, null);
        bubbleLayout = (BubbleLayout) rootView.findViewById(R.id.bubble_layout);
        textView = (TextView) bubbleLayout.findViewById(R.id.bubble_text);
        closeIconText = (TextView) bubbleLayout.findViewById(R.id.close_icon_txt);
        View closeIcon = bubbleLayout.findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Returns true for a null view or null context, and for a context that is neither an Activity
     * nor a ContextWrapper directly around one. Otherwise it returns whether that Activity is
     * destroyed or finishing. Activity is itself a ContextWrapper, so the Activity check has to
     * come first. Only one level of wrapping is unwrapped.
     */
    protected boolean isActivityGone(View targetView) {
        if (null == targetView || null == targetView.getContext()) {
            return true;
        }

        if (targetView.getContext() instanceof Activity) {
            return (((Activity) targetView.getContext()).isDestroyed() || ((Activity) targetView.getContext()).isFinishing());
        } else if (targetView.getContext() instanceof ContextWrapper) {
            Context context = ((ContextWrapper) targetView.getContext()).getBaseContext();
            if (context instanceof Activity) {
                return (((Activity) context).isDestroyed() || ((Activity) context).isFinishing());
            }
        }

        return true;
    }

    /**
     * The Handler is built without an explicit Looper, so it binds to the looper of the thread
     * that constructs the component. That thread needs one, as the main thread has.
     */
    private Handler checkHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //检测锚定view消失掉的情况
            if (isAnchorHidden()){
                // Clearing the queue here and not rescheduling ends the polling. The listener gets
                // false, meaning no button click, and is skipped when the anchor's Activity is
                // already gone.
                checkHandler.removeCallbacksAndMessages(null);
                if (null != closeListener && !isActivityGone(anchorView)) {
                    closeListener.onClose(false);
                }
            }else {
                //检测锚定view位置变化的情况
                Rect newRect = new Rect();
                // Fresh bounds are measured on every poll. Rect.equals compares all four edges, so
                // a scroll or a resize counts as a move.
                computeAnchorRect(anchorView, newRect);
                if(anchorRect == null || !anchorRect.equals(newRect)) {
                    anchorRect = newRect;
                    // adjustPosition has already written the offset, anchor and fit into the mask
                    // params. The bubble's own drawing settings are not updated by it and must be
                    // pushed again here before the drawable is rebuilt.
                    if (adjustPosition()){
                        //重新赋值
                        bubbleLayout.setArrowDirection(arrowDirection);
                        bubbleLayout.setArrowPosition(arrowPosition);
                        bubbleLayout.setFitPosition(fitPosition);
                        bubbleLayout.resetDrawable();
                    }
                    // The parent is asked to relayout only when it is the mask view, so that the
                    // updated layout params take effect.
                    if (rootView.getParent() instanceof UserGuideMaskView) {
                        ((ViewGroup)rootView.getParent()).requestLayout();
                    }
                }
                // The poll is rescheduled only on this not-hidden path. It keeps running every 500
                // ms until the anchor hides or cancelChecks is called.
                checkHandler.sendEmptyMessageDelayed(0,500);
            }
            return true;
        }
    });

    /**
     * Removes any pending poll. Without this, the handler keeps rescheduling itself for as long as
     * the anchor stays visible.
     */
    public void cancelChecks(){
        checkHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getView(LayoutInflater inflater) {

        // adjustPosition runs first, so a direction it picks wins. The fallback below applies only
        // when no direction was set, either by it (empty text or no anchor view) or by
        // setArrowDirection.
        adjustPosition();

        // Anchor 1 maps to RIGHT_CENTER, 2 to BOTTOM and 3 to LEFT_CENTER. Every other value,
        // including the default 4, maps to TOP.
        if (arrowDirection == null){
            switch (anchor){
                case 1:
                    arrowDirection = ArrowDirection.RIGHT_CENTER;
                    break;
                case 2:
                    arrowDirection = ArrowDirection.BOTTOM;
                    break;
                case 3:
                    arrowDirection = ArrowDirection.LEFT_CENTER;
                    break;
                case 4:
                    arrowDirection = ArrowDirection.TOP;
                    break;
                case 5:
                    arrowDirection = ArrowDirection.TOP;
                    break;
                case 6:
                    arrowDirection = ArrowDirection.TOP;
                    break;
                default:
                    arrowDirection = ArrowDirection.TOP;
                    break;

            }

        }
        textView.setText(text);
        bubbleLayout.setArrowDirection(arrowDirection);
        bubbleLayout.setArrowPosition(arrowPosition);
        bubbleLayout.setFitPosition(fitPosition);
        if (hasBgColor){
            bubbleLayout.setBubbleColor(bgColor);
        }
        if (hasTextColor){
            textView.setTextColor(textColor);
            closeIconText.setTextColor(textColor);
        }
        // Polling starts only when autoDismiss is on and the bubble's own Activity is alive. The
        // first check comes 500 ms after getView.
        if (autoDismiss && checkHandler != null && !isActivityGone(bubbleLayout)){
            checkHandler.sendEmptyMessageDelayed(0,500);
        }
        return rootView;
    }


    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
        // Before the mask host attaches the root, its params are not mask params, so only the
        // field changes and the host reads it through getAnchor.
        if (rootView != null && rootView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) rootView.getLayoutParams()).targetAnchor = this.anchor;
        }
    }

    /**
     * An unparseable color string is ignored, and the previous color and flag are kept.
     */
    public void setBgColor(String bgColorStr) {
        try {
            bgColor = Color.parseColor(bgColorStr);
            hasBgColor = true;
        } catch (Exception e) {
            //非法的颜色,取消
        }
    }
    public void setTextColor(String textColorStr) {
        try {
            textColor = Color.parseColor(textColorStr);
            hasTextColor = true;
        } catch (Exception e) {
            //非法的颜色,取消
        }
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
        if (this.rootView != null && this.rootView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) this.rootView.getLayoutParams()).targetParentPosition = this.fitPosition;
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Applies the same arrowGap rule as getYOffset and writes the result straight into the mask
     * params when they are present.
     */
    private void updateYOffset(){
        int yOffsetNew = yOffset;
        if (arrowDirection == ArrowDirection.TOP ){
            yOffsetNew = yOffsetNew+arrowGap;
        }else {
            yOffsetNew = yOffsetNew-arrowGap;
        }

        if (this.rootView != null && this.rootView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) this.rootView.getLayoutParams()).offsetY = yOffsetNew;
        }
    }


    public void setArrowGap(int arrowGap) {
        this.arrowGap = arrowGap;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
        if (this.rootView != null && this.rootView.getLayoutParams() instanceof UserGuideMaskView.LayoutParams) {
            ((UserGuideMaskView.LayoutParams) this.rootView.getLayoutParams()).offsetX = this.xOffset;
        }
    }

    @Override
    public int getYOffset() {
        // For example, yOffset 10 with arrowGap 4 returns 14 when the direction is TOP, and 6 for
        // TOP_CENTER, BOTTOM or any other direction.
        int yOffsetNew = yOffset;
        if (arrowDirection == ArrowDirection.TOP ){
            yOffsetNew = yOffsetNew+arrowGap;
        }else {
            yOffsetNew = yOffsetNew-arrowGap;
        }
        return yOffsetNew;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
        // Unlike the plain field setters, this pushes the combined value into the mask params
        // right away.
        updateYOffset();
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
        View closeIcon = bubbleLayout.findViewById(R.id.close_icon);
        // The icon's visibility changes immediately. The flag is also read by the next
        // adjustPosition.
        closeIcon.setVisibility(this.closeVisible?View.VISIBLE:View.GONE);
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
    }

    public void setArrowDirection(ArrowDirection arrowDirection){
        this.arrowDirection = arrowDirection;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setParentContainer(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    /** Set before the bubble is shown: the bubble opens to the left of the anchor, its arrow at the right, as it does near the screen's right edge. */
    public void setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    public void setPreferredSide(int preferredSide) {
        this.preferredSide = preferredSide;
    }

    //根据文字长度保证显示位置
    public boolean adjustPosition(){
        boolean changed = false;
        if (!TextUtils.isEmpty(text) && anchorView != null) {
            anchorRect = new Rect();
            computeAnchorRect(anchorView, anchorRect);
            //计算文字占用的宽度,最大宽度210dp
            float textWidth = textView.getPaint().measureText(text) / 2;
            float maxWidth = JarEnv.dip2px(bubbleLayout.getContext(), 210);
            float textMaxWidth = (textWidth > maxWidth?maxWidth:textWidth)+ (float) JarEnv.dip2px(bubbleLayout.getContext(), 20)+(closeVisible?JarEnv.dip2px(bubbleLayout.getContext(),27):0);

            //锚定view中心到屏幕右侧的距离
            int rightDistance = (int) JarEnv.sScreenWidth - anchorRect.centerX();

            //是否放在上面
            boolean isTOP = true;
            //箭头偏移
            int arrowPost = 0;
            //锚定位
            int anchor = 4;
            //表现和焦点
            int fit;
            //位移
            int xoffset = 0;
            ArrowDirection arrowDirection = ArrowDirection.TOP_CENTER;

            //preferredSide为0时,按锚定view距屏幕底部的距离决定箭头朝上还是朝下
            if (preferredSide == 0){
                Rect viewScreenPostion = new Rect();
                anchorView.getGlobalVisibleRect(viewScreenPostion);
                // Here the side comes from getGlobalVisibleRect rather than anchorRect. isTOP is
                // true when more than dip2px(150) remains between the anchor's visible bottom and
                // sScreenHeight.
                if (JarEnv.sScreenHeight - viewScreenPostion.bottom > JarEnv.dip2px(bubbleLayout.getContext(),150)){
                    isTOP = true;
                }else {
                    isTOP = false;
                }
            }else if (preferredSide > 0){
                isTOP = true;
            }else {
                isTOP = false;
            }

            //优先考虑居中对齐锚定view
            if (!alignRight && anchorRect.centerX() > textMaxWidth && rightDistance > textMaxWidth) {
                //靠近中间,或者两边距离都较大能容纳
                if (isTOP){
                    anchor = 4;
                    arrowDirection = ArrowDirection.TOP_CENTER;
                }else {
                    anchor = 2;
                    arrowDirection = ArrowDirection.BOTTOM_CENTER;
                }
                fit = 80;
                xoffset = 0;
                arrowPost = 0;
            } else if (alignRight || anchorRect.centerX() > textMaxWidth) {
                //往左偏移一些,因为偏右侧较多了
                fit = 96;
                if (isTOP) {
                    anchor = 4;
                    arrowDirection = ArrowDirection.TOP;
                }else {
                    anchor = 2;
                    arrowDirection = ArrowDirection.BOTTOM;
                }
                arrowPost = JarEnv.dip2px(bubbleLayout.getContext(), 15);
                // The gap is in pixels: half the anchor width (an integer division, so a width of
                // 201 gives 100), minus the arrow position, minus half the arrow width. Dividing
                // by density converts it. For example, a width of 200, arrowPost 30, arrow width
                // 20 and density 2 give (100 − 30 − 10) / 2 = 30, and so xoffset −30.
                float gap = anchorRect.width()/2 - arrowPost - bubbleLayout.getArrowWidth()/2.0f;
                xoffset = (int) (- gap / bubbleLayout.getResources().getDisplayMetrics().density);
            } else {
                //往右偏移
                fit = 64;
                arrowPost = JarEnv.dip2px(bubbleLayout.getContext(), 15);
                float gap = anchorRect.width()/2 - arrowPost - bubbleLayout.getArrowWidth()/2.0f;
                xoffset = (int) (gap / bubbleLayout.getResources().getDisplayMetrics().density);
                if (isTOP){
                    anchor = 4;
                    arrowDirection = ArrowDirection.TOP;
                }else {
                    anchor = 2;
                    arrowDirection = ArrowDirection.BOTTOM;
                }
            }

            // Each value is compared before it is set. This keeps the result false when a re-run
            // finds the same placement, and the poll then skips the bubble redraw.
            if (xoffset != getXOffset()) {
                changed = true;
                setXOffset(xoffset);
            }
            if (anchor != getAnchor()) {
                changed = true;
                setAnchor(anchor);
            }
            if (fit != getFitPosition()) {
                changed = true;
                setFitPosition(fit);
            }
            if (arrowPost != arrowPosition) {
                changed = true;
                setArrowPosition(arrowPost);
            }
            if (arrowDirection != this.arrowDirection) {
                changed = true;
                setArrowDirection(arrowDirection);
            }
            // Called on every run, even if nothing changed, so offsetY follows arrowGap. It reads
            // this.arrowDirection, which is updated above.
            updateYOffset();
        }
        return changed;
    }

    @Override
    public void onClick(View v) {
        if (closeListener != null) {
            closeListener.onClose(true);
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Reads the window coordinates and subtracts the status bar height from the top. Any exception
     * is swallowed and leaves result as it was, which is an empty Rect for the callers here.
     */
    private void computeAnchorRect(View anchor, Rect result){
        try {
            int location[] = new int[2];
            anchor.getLocationInWindow(location);
            result.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
            result.offset(0,-StatusBarCompat.getStatusBarHeight(anchor.getContext()));
        }catch (Exception e) {
        }
    }

    protected boolean isAnchorHidden(){
        // isActivityGone is checked first, and it returns true for a null anchorView. Through the
        // short-circuit, that keeps isAnchorInvisible from dereferencing a null view.
        return  (isActivityGone(anchorView) || isAnchorInvisible());
    }

    protected boolean isAnchorInvisible() {
        Rect rect = new Rect();
        // The anchor counts as invisible when no part of it is visible on screen, or when its
        // visible part has zero width.
        return !(anchorView.getGlobalVisibleRect(rect)) || rect.width() == 0;
    }
}
