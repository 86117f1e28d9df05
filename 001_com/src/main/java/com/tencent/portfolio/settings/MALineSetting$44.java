/*
 * Listener for the MA_42 option: moves the check mark to index 41, then saves value 42 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$44 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$44(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(41);
        this.activity.saveMaValue(42);
    }
}
