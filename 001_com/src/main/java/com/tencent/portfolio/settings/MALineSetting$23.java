/*
 * Listener for the MA_21 option: moves the check mark to index 20, then saves value 21 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$23 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$23(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(20);
        this.activity.saveMaValue(21);
    }
}
