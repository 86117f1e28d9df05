/*
 * Listener for the MA_35 option: moves the check mark to index 34, then saves value 35 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$37 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$37(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(34);
        this.activity.saveMaValue(35);
    }
}
