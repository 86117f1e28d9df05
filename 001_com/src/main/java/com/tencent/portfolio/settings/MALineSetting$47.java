/*
 * Listener for the MA_45 option: moves the check mark to index 44, then saves value 45 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$47 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$47(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(44);
        this.activity.saveMaValue(45);
    }
}
