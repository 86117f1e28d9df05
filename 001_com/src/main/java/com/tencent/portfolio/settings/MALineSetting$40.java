/*
 * Listener for the MA_38 option: moves the check mark to index 37, then saves value 38 for the
 * edited line.
 */
package com.tencent.portfolio.settings;

import android.view.View;

class MALineSetting$40 implements View.OnClickListener {
    final MALineSetting activity;

    MALineSetting$40(MALineSetting setting) {
        this.activity = setting;
    }

    @Override
    public void onClick(View view) {
        this.activity.highlightMaIndex(37);
        this.activity.saveMaValue(38);
    }
}
