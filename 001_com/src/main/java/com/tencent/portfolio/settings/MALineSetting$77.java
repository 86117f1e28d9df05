/*
 * Listener for the MA_210 option: moves the check mark to index 209, then saves value 210 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$77 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$77(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(209);
        this.activity.saveMaValue(210);
    }
}
