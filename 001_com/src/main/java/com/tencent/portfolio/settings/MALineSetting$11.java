/*
 * Listener for the MA_9 option: moves the check mark to index 8, then saves value 9 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$11 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$11(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(8);
        this.activity.saveMaValue(9);
    }
}
