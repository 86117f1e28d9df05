/*
 * Listener for the MA_130 option: moves the check mark to index 129, then saves value 130 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$69 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$69(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(129);
        this.activity.saveMaValue(130);
    }
}
