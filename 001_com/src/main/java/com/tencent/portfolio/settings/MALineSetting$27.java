/*
 * Listener for the MA_25 option: moves the check mark to index 24, then saves value 25 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$27 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$27(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(24);
        this.activity.saveMaValue(25);
    }
}
