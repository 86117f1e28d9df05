/*
 * Listener for the MA_46 option: moves the check mark to index 45, then saves value 46 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$48 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$48(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(45);
        this.activity.saveMaValue(46);
    }
}
