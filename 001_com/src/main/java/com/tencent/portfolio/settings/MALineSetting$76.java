/*
 * Listener for the MA_200 option: moves the check mark to index 199, then saves value 200 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$76 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$76(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(199);
        this.activity.saveMaValue(200);
    }
}
