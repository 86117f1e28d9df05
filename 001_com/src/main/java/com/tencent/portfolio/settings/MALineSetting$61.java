/*
 * Listener for the MA_59 option: moves the check mark to index 58, then saves value 59 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$61 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$61(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(58);
        this.activity.saveMaValue(59);
    }
}
