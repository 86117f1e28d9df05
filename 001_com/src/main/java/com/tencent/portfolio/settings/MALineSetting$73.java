/*
 * Listener for the MA_170 option: moves the check mark to index 169, then saves value 170 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$73 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$73(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(169);
        this.activity.saveMaValue(170);
    }
}
