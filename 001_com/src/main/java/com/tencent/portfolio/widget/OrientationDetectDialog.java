/*
 * A Dialog that registers a listener with the OrientationManager singleton while it is shown; the
 * listener's callback dismisses the dialog. show adds the listener once super.show() succeeds, and
 * dismiss removes it and clears the field. Any exception from the base show or dismiss is caught
 * and dropped.
 */
package com.tencent.portfolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.portfolio.OrientationManager;

public class OrientationDetectDialog extends Dialog{
    private OrientationManager.OnPopWindowDissmissListener mOrientationDetectListener;

    public OrientationDetectDialog(Context context) {
        super(context);
    }

    public OrientationDetectDialog(Context context,
            boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OrientationDetectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    

    @Override
    public void show() {
        try {
            super.show();
            // Skipped when super.show() throws, so a dialog that failed to show never registers.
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
        // Runs after the try block, so unregistering happens whether or not super.dismiss()
        // succeeded.
        removeOritationDetectListener();
    }

    private void addOritationDetectListener(){
        if(mOrientationDetectListener==null){
            // Built only when the field is null; its callback calls this class's dismiss, which
            // also removes the listener again.
            mOrientationDetectListener =new OrientationManager.OnPopWindowDissmissListener() {
                @Override
                public void onDissmiss() {
                    OrientationDetectDialog.this.dismiss();
                }
            };
        }
        OrientationManager.getInstance().addPopWindowDismissListener(mOrientationDetectListener);
    }
    
    private void removeOritationDetectListener(){
        if(mOrientationDetectListener!=null){
            OrientationManager.getInstance().removePopWindowDismissListener(mOrientationDetectListener);
            // With the field cleared, a later show creates a fresh listener and another dismiss
            // does not call remove again.
            mOrientationDetectListener =null;
        }
    }
}
