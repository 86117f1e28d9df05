/*
 * Listener for the MA_51 option: moves the check mark to index 50, then saves value 51 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$53 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$53(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(50);
        this.activity.saveMaValue(51);
    }
}
