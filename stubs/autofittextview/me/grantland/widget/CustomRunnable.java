// Stand-in for me.grantland.widget.CustomRunnable: the Runnable that the app's build of AutofitTextView
// posts for one text view (the registry artifact does not hold it). It runs the work it was given.
package me.grantland.widget;

import android.widget.TextView;

public class CustomRunnable implements Runnable {
    public TextView mTextView;
    private final Runnable mAction;

    public CustomRunnable(TextView textView, Runnable action) {
        this.mTextView = textView;
        this.mAction = action;
    }

    @Override
    public void run() {
        if (mAction != null) {
            mAction.run();
        }
    }
}
