/*
 * Listener for the MA_32 option: moves the check mark to index 31, then saves value 32 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$34 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$34(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(31);
        this.activity.saveMaValue(32);
    }
}
