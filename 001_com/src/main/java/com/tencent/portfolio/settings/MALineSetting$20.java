/*
 * Listener for the MA_18 option: moves the check mark to index 17, then saves value 18 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$20 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$20(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(17);
        this.activity.saveMaValue(18);
    }
}
