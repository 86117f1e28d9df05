/*
 * Listener for the MA_22 option: moves the check mark to index 21, then saves value 22 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$24 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$24(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(21);
        this.activity.saveMaValue(22);
    }
}
