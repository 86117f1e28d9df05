/*
 * Listener for the MA_150 option: moves the check mark to index 149, then saves value 150 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$71 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$71(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(149);
        this.activity.saveMaValue(150);
    }
}
