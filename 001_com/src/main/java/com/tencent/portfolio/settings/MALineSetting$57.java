/*
 * Listener for the MA_55 option: moves the check mark to index 54, then saves value 55 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$57 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$57(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(54);
        this.activity.saveMaValue(55);
    }
}
