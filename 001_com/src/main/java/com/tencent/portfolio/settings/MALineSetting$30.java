/*
 * Listener for the MA_28 option: moves the check mark to index 27, then saves value 28 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$30 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$30(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(27);
        this.activity.saveMaValue(28);
    }
}
