/*
 * Keeps the root view given to onCreate and answers view lookups and getContext through it; both
 * return null until onCreate supplies a non-null view.
 */
package com.tencent.foundation.framework;

import android.content.Context;
import android.view.View;

public class TPActivityImpl {
    private View mRootView = null;

    protected View findViewById(int resID){
        if(mRootView == null)
            return null;
        return mRootView.findViewById(resID);
    }

    protected Context getContext(){
        if(mRootView == null)
            return null;
        return mRootView.getContext();
    }

    public void onCreate(View view){
        mRootView = view;
    }
}
