/*
 * Closes a given activity from any of three triggers: a dialog button click, a dialog cancel, or
 * being run as a Runnable; all three go through run(), which calls finish().
 */
package com.tencent.qbar.decoding;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener
        implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    
    @Override
    public void run() {
        activityToFinish.finish();
    }

}
