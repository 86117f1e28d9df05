/*
 * Reports soft keyboard show and hide for an activity by watching the window's visible height on
 * every global layout pass. attach builds a listener on the decor view and stores the callback. No
 * field holds the instance; the tree observer's reference keeps it alive.
 */
package com.tencent.portfolio.searchbox.searchfunc;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftkeyBoardListener {

    private SoftkeyBoardListener(Activity activity){
        this.activity = activity;
        listenGlobalLayout(activity);
    }

    private View decorView;
    private int lastVisibleHeight;
    private Activity activity;

    private void listenGlobalLayout(Activity activity){
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int nowVisibleHeight = rect.height();
                // The first pass only records a baseline height.
                if(lastVisibleHeight == 0){
                    lastVisibleHeight = nowVisibleHeight;
                    return;
                }
                if(lastVisibleHeight == nowVisibleHeight){
                    return;
                }
                // A drop of more than 200 pixels counts as shown, for example 2000 to 1200; a rise
                // such as 1200 back to 2000 counts as hidden. Each reported change becomes the new
                // baseline.
                if(lastVisibleHeight - nowVisibleHeight > 200){
                    if(listener != null){
                        listener.keyBoardShow();
                    }
                    lastVisibleHeight = nowVisibleHeight;

                }else if(lastVisibleHeight - nowVisibleHeight < 200){
                    if(listener != null){
                        listener.keyBoardHide();
                    }
                    lastVisibleHeight = nowVisibleHeight;
                }
            }
        });
    }

    private OnSoftKeyBoardChangeListener listener;
    private void setListener(OnSoftKeyBoardChangeListener listener){
        this.listener = listener;
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftkeyBoardListener(activity).setListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow();

        void keyBoardHide();

    }

}
