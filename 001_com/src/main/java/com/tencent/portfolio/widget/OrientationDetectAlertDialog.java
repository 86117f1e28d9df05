/*
 * An AlertDialog that, while shown, registers a listener with the OrientationManager singleton
 * whose callback dismisses this dialog. show registers the listener after super.show() returns,
 * and dismiss unregisters it and clears the field. Exceptions thrown by the base show or dismiss
 * are caught and ignored.
 */
package com.tencent.portfolio.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.portfolio.OrientationManager;

public class OrientationDetectAlertDialog extends AlertDialog{
    private OrientationManager.OnPopWindowDissmissListener mOrientationDetectListener;

    public OrientationDetectAlertDialog(Context context) {
        super(context);
    }

    public OrientationDetectAlertDialog(Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OrientationDetectAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    

    @Override
    public void show() {
        try {
            super.show();
            // Reached only when super.show() returns normally; if it throws, no listener is
            // registered.
            addOritationDetectListener();
        } catch (Exception e) {
            
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            
        }
        // Outside the try, so the listener is removed even when super.dismiss() throws.
        removeOritationDetectListener();
    }

    private void addOritationDetectListener(){
        if(mOrientationDetectListener==null){
            // Created lazily; the callback goes through this class's dismiss, so it also
            // unregisters the listener.
            mOrientationDetectListener =new OrientationManager.OnPopWindowDissmissListener() {
                @Override
                public void onDissmiss() {
                    OrientationDetectAlertDialog.this.dismiss();
                }
            };
        }
        OrientationManager.getInstance().addPopWindowDismissListener(mOrientationDetectListener);
    }
    
    private void removeOritationDetectListener(){
        if(mOrientationDetectListener!=null){
            OrientationManager.getInstance().removePopWindowDismissListener(mOrientationDetectListener);
            // Clearing the field means the next show builds a new listener and a repeated dismiss
            // skips the remove call.
            mOrientationDetectListener =null;
        }
    }
}
