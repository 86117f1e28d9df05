/*
 * Listener for the MA_15 option: moves the check mark to index 14, then saves value 15 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$17 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$17(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(14);
        this.activity.saveMaValue(15);
    }
}
