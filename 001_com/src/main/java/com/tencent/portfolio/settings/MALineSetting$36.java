/*
 * Listener for the MA_34 option: moves the check mark to index 33, then saves value 34 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$36 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$36(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(33);
        this.activity.saveMaValue(34);
    }
}
