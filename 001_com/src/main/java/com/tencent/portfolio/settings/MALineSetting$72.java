/*
 * Listener for the MA_160 option: moves the check mark to index 159, then saves value 160 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$72 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$72(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(159);
        this.activity.saveMaValue(160);
    }
}
