/*
 * Listener for the MA_3 option: moves the check mark to index 2, then saves value 3 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$5 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$5(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(2);
        this.activity.saveMaValue(3);
    }
}
