/*
 * A PopupWindow that, while shown, registers a listener with the OrientationManager singleton
 * whose callback dismisses the popup. Each of the four show overrides registers the listener after
 * the base call returns, and dismiss unregisters it and clears the field. No exception is caught
 * here: if a base show throws, nothing is registered, and if super.dismiss() throws, the listener
 * stays registered.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.portfolio.OrientationManager;

public class OrientationDetectPopupWindow extends PopupWindow{
     private OrientationManager.OnPopWindowDissmissListener mOrientationDetectListener;
     
    public OrientationDetectPopupWindow() {
        super();
    }

    public OrientationDetectPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Registration follows the base call, so a popup that failed to show never registers.
        addOritationDetectListener();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        addOritationDetectListener();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        addOritationDetectListener();
    }

    @Override
    public void showAsDropDown(View anchor,int xoff,int yoff,int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        addOritationDetectListener();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering happens only after super.dismiss() returns normally.
        removeOritationDetectListener();
    }

    private void addOritationDetectListener(){
        if(mOrientationDetectListener==null){
            // Created only when no listener is held; the callback goes through this class's
            // dismiss, which then removes the listener.
            mOrientationDetectListener = new OrientationManager.OnPopWindowDissmissListener() {
                @Override
                public void onDissmiss() {
                    OrientationDetectPopupWindow.this.dismiss();
                }
            };
        }
        OrientationManager.getInstance().addPopWindowDismissListener(mOrientationDetectListener);
    }
    
    private void removeOritationDetectListener(){
        if(mOrientationDetectListener!=null){
            OrientationManager.getInstance().removePopWindowDismissListener(mOrientationDetectListener);
            // Clearing the field makes the next show create a new listener and lets a repeated
            // dismiss skip the remove call.
            mOrientationDetectListener =null;
        }
    }
}
