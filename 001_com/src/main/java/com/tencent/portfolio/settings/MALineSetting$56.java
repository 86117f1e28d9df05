/*
 * Listener for the MA_54 option: moves the check mark to index 53, then saves value 54 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$56 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$56(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(53);
        this.activity.saveMaValue(54);
    }
}
