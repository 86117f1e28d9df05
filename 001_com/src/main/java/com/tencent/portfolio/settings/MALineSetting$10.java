/*
 * Listener for the MA_8 option: moves the check mark to index 7, then saves value 8 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$10 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$10(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(7);
        this.activity.saveMaValue(8);
    }
}
