/*
 * Listener for the MA_29 option: moves the check mark to index 28, then saves value 29 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$31 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$31(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(28);
        this.activity.saveMaValue(29);
    }
}
