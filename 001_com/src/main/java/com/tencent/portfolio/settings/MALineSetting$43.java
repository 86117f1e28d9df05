/*
 * Listener for the MA_41 option: moves the check mark to index 40, then saves value 41 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$43 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$43(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(40);
        this.activity.saveMaValue(41);
    }
}
