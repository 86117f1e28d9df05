/*
 * Listener for the MA_13 option: moves the check mark to index 12, then saves value 13 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$15 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$15(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(12);
        this.activity.saveMaValue(13);
    }
}
