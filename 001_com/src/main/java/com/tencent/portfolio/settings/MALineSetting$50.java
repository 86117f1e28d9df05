/*
 * Listener for the MA_48 option: moves the check mark to index 47, then saves value 48 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$50 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$50(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(47);
        this.activity.saveMaValue(48);
    }
}
