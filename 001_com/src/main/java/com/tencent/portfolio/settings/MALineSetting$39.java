/*
 * Listener for the MA_37 option: moves the check mark to index 36, then saves value 37 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$39 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$39(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(36);
        this.activity.saveMaValue(37);
    }
}
