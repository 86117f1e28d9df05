/*
 * Listener for the MA_23 option: moves the check mark to index 22, then saves value 23 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$25 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$25(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(22);
        this.activity.saveMaValue(23);
    }
}
