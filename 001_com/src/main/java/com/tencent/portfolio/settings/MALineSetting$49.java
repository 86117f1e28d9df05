/*
 * Listener for the MA_47 option: moves the check mark to index 46, then saves value 47 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$49 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$49(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(46);
        this.activity.saveMaValue(47);
    }
}
