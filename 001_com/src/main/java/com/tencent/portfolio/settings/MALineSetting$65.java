/*
 * Listener for the MA_90 option: moves the check mark to index 89, then saves value 90 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$65 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$65(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(89);
        this.activity.saveMaValue(90);
    }
}
