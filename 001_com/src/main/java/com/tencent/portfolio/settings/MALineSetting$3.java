/*
 * Listener for the MA_1 option: moves the check mark to index 0, then saves value 1 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$3 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$3(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(0);
        this.activity.saveMaValue(1);
    }
}
