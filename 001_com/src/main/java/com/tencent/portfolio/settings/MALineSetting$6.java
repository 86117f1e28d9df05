/*
 * Listener for the MA_4 option: moves the check mark to index 3, then saves value 4 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$6 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$6(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(3);
        this.activity.saveMaValue(4);
    }
}
