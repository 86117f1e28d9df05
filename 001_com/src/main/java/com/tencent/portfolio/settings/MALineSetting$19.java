/*
 * Listener for the MA_17 option: moves the check mark to index 16, then saves value 17 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$19 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$19(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(16);
        this.activity.saveMaValue(17);
    }
}
