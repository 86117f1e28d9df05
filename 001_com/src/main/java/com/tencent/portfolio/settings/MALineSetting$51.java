/*
 * Listener for the MA_49 option: moves the check mark to index 48, then saves value 49 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$51 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$51(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(48);
        this.activity.saveMaValue(49);
    }
}
