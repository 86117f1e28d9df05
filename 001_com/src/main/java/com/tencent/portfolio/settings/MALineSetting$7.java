/*
 * Listener for the MA_5 option: moves the check mark to index 4, then saves value 5 for the edited
 * line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$7 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$7(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(4);
        this.activity.saveMaValue(5);
    }
}
