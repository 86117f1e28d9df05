/*
 * Listener for the MA_14 option: moves the check mark to index 13, then saves value 14 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$16 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$16(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(13);
        this.activity.saveMaValue(14);
    }
}
