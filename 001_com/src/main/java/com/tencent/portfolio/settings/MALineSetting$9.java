/*
 * Listener for the MA_7 option: moves the check mark to index 6, then saves value 7 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$9 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$9(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(6);
        this.activity.saveMaValue(7);
    }
}
