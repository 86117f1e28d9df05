/*
 * Listener for the MA_53 option: moves the check mark to index 52, then saves value 53 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$55 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$55(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(52);
        this.activity.saveMaValue(53);
    }
}
