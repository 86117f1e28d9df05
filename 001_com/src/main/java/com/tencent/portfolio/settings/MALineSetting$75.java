/*
 * Listener for the MA_190 option: moves the check mark to index 189, then saves value 190 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$75 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$75(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(189);
        this.activity.saveMaValue(190);
    }
}
