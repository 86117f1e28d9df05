/*
 * Detects the soft keyboard's height by placing an invisible popup over the activity's content
 * view and watching how the popup's visible frame changes. The popup uses resize soft-input mode,
 * so when the keyboard opens the popup's visible frame shrinks. Every global layout of the popup
 * runs checkKeyboardHeight. That method subtracts the frame's bottom from a screen height, which
 * is either the display height or, with trackMaxBottom on, the largest bottom seen so far. The
 * result goes to the observer. show() only works once the content view is attached to a window;
 * close() detaches the observer before dismissing.
 */
package com.tencent.portfolio.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tencent.portfolio.utils.R;

public class KeyboardHeightProvider extends PopupWindow {
    private Activity activity;
    private KeyboardHeightObserver observer;
    private View popupView, parentView;
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;
    /**
     * When true, screen height becomes the largest visible-frame bottom recorded rather than the
     * display size reported by the window manager.
     */
    private boolean trackMaxBottom = false;  // 默认不采用此策略
    /**
     * Only ever grows through Math.max and is never reset, so it holds the tallest frame seen
     * during this provider's lifetime.
     */
    private int maxBottom = 0;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.keyboard_popup_window, null, false);
        setContentView(popupView);
        
        // Resize mode makes the popup's window shrink above the keyboard, which is the change
        // getWindowVisibleDisplayFrame picks up in checkKeyboardHeight.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering content, while full height lets its visible
        // frame span the whole screen.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    checkKeyboardHeight();
                }
            }
        });
    }

    /**
     * 使用记录到的最大可见底部位置作为屏幕高度
     */
    public void setTrackMaxBottom(boolean isForce){
        trackMaxBottom = isForce;
    }

    public void show() {
        // The popup is anchored to the content view's window token, so until that view is attached
        // this call does nothing and must be repeated later.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            if(trackMaxBottom){
                // Posted so the first maxBottom sample is taken on a later main-thread pass, after
                // showAtLocation has run.
                parentView.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        popupView.getWindowVisibleDisplayFrame(rect);
                        maxBottom = Math.max(maxBottom, rect.bottom);
                    }
                });
            }
        }
    }

    public void close() {
        this.observer = null;
        dismiss();
    }

    public void setObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void checkKeyboardHeight() {
        int orientation = getOrientation();
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int screen = 0;
        if(trackMaxBottom){
            maxBottom = Math.max(maxBottom, rect.bottom);
            screen = maxBottom;
        }else {
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            screen = size.y;
        }
        // For example, with a screen of 2000 and a frame bottom of 1200 this gives 800; with the
        // keyboard hidden it is usually 0 or negative.
        int keyboardHeight  = screen - rect.bottom;  // 屏幕高度减去可见区域底部
        // keyboard is closed
        if (keyboardHeight <= 0) {
            notifyObserver(keyboardHeight, orientation);
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // With a screen of 2000, only heights above 333 and below 1950 are reported.
                // Values outside that range produce no callback, so the observer keeps the last
                // height it received.
                if (keyboardHeight > (screen / 6) && keyboardHeight < screen - 50) {
                    portraitKeyboardHeight = keyboardHeight;
                    notifyObserver(portraitKeyboardHeight, orientation);
                }
            } else {
                //高度大于屏幕高度的1/6且小于屏幕高度减50，说明可能出现了key board
                if (keyboardHeight > (screen / 6) && keyboardHeight < screen - 50) {
                    landscapeKeyboardHeight = keyboardHeight;
                    notifyObserver(landscapeKeyboardHeight, orientation);
                }
            }
        }
    }

    private void notifyObserver(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }

}
