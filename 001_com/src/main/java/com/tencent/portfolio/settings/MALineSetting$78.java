/*
 * Listener for the MA_220 option: moves the check mark to index 219, then saves value 220 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$78 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$78(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(219);
        this.activity.saveMaValue(220);
    }
}
