/*
 * Listener for the MA_19 option: moves the check mark to index 18, then saves value 19 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$21 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$21(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(18);
        this.activity.saveMaValue(19);
    }
}
