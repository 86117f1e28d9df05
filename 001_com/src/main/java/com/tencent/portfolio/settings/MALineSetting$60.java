/*
 * Listener for the MA_58 option: moves the check mark to index 57, then saves value 58 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$60 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$60(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(57);
        this.activity.saveMaValue(58);
    }
}
