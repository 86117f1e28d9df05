/*
 * Listener for the MA_230 option: moves the check mark to index 229, then saves value 230 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$79 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$79(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(229);
        this.activity.saveMaValue(230);
    }
}
