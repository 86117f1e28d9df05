/*
 * Listener for the MA_110 option: moves the check mark to index 109, then saves value 110 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$67 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$67(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(109);
        this.activity.saveMaValue(110);
    }
}
