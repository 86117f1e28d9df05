/*
 * Listener for the MA_6 option: moves the check mark to index 5, then saves value 6 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$8 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$8(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(5);
        this.activity.saveMaValue(6);
    }
}
